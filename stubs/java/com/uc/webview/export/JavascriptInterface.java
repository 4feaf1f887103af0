/*
 * Stand-in for the UC WebView SDK's com.uc.webview.export.JavascriptInterface, which no registry
 * serves; only what the app uses (the annotation on bridge methods).
 */
package com.uc.webview.export;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that the UC WebView exposes to page scripts. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavascriptInterface {
}
