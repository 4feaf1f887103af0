/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.OCR (a client of Baidu's cloud OCR service),
 * which no registry serves; only the members the app calls.
 *
 * Rule of this stand-in: nothing is sent anywhere. The picture file handed in is read as UTF-8
 * text and searched for fields written as key=value (a value ends at ',', ';' or a line break;
 * keys are case-insensitive). Text appended after a JPEG's end still decodes as a picture, so a
 * picture can carry its own fields.
 *   identity card, front side: name=..., idnumber=...
 *   identity card, back side:  signdate=..., expirydate=..., issueauthority=...
 *   bank card:                 bankcardnumber=..., bankname=...
 * A field not written is null in the result. An unreadable file, or a bank card without
 * bankcardnumber, gives onError. The side of an identity card is the side asked for.
 * Results are delivered later on the main thread, as an answer from the service would be.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OCR {

    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String license;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Issues a token for this app; the token also serves as the license of getLicense. */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        // The token is made on the device from the package name and the time, unlike the real SDK,
        // which gets it from Baidu's service.
        final String token = context.getPackageName() + "-" + System.currentTimeMillis();
        license = token;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new AccessToken(token));
            }
        });
    }

    /** The license from initAccessToken, null before it. */
    public String getLicense() {
        return license;
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        final String text;
        try {
            text = readText(params.getImageFile());
        } catch (IOException e) {
            deliverError(listener, new OCRError("image file not readable: " + e.getMessage()));
            return;
        }
        final IDCardResult result;
        if (IDCardParams.ID_CARD_SIDE_BACK.equals(params.getIdCardSide())) {
            result = new IDCardResult(params.getIdCardSide(), null, null,
                    word(text, "signdate"), word(text, "expirydate"), word(text, "issueauthority"));
        } else {
            // On the front side only the name and the id number are filled, unlike the real
            // service, which also returns address, birthday, gender and ethnicity.
            result = new IDCardResult(params.getIdCardSide(), word(text, "name"), word(text, "idnumber"),
                    null, null, null);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    public void recognizeBankCard(BankCardParams params, final OnResultListener<BankCardResult> listener) {
        final String text;
        try {
            text = readText(params.getImageFile());
        } catch (IOException e) {
            deliverError(listener, new OCRError("image file not readable: " + e.getMessage()));
            return;
        }
        String number = field(text, "bankcardnumber");
        if (number == null) {
            deliverError(listener, new OCRError("no bank card found in the image"));
            return;
        }
        final BankCardResult result = new BankCardResult(number, field(text, "bankname"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private void deliverError(final OnResultListener<?> listener, final OCRError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private static String readText(File file) throws IOException {
        if (file == null) {
            throw new IOException("no image file");
        }
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            return new String(bytes, Charset.forName("UTF-8"));
        } finally {
            in.close();
        }
    }

    private static Word word(String text, String key) {
        String value = field(text, key);
        return value == null ? null : new Word(value);
    }

    /** The value written as key=value, trimmed; null when the key is absent. */
    private static String field(String text, String key) {
        Matcher m = Pattern.compile("(?<![A-Za-z])" + key + "=([^,;\\r\\n]*)", Pattern.CASE_INSENSITIVE)
                .matcher(text);
        return m.find() ? m.group(1).trim() : null;
    }
}
