#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class path (classes/) and compiles
# the app's and the libraries' resources with aapt: R.java for every package, and the resource apk.
# Argument: the build folder (target by default).
set -e
cd "$(dirname "$0")"
t=${1:-target}
out=$t/generated-sources/r
mkdir -p "$out" "$t/classes"
args=() pkgs=()
for a in "$t"/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x "META-INF/*" 2>/dev/null || true
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$t/test-classes"
for a in "$t"/aar/test/*.aar; do unzip -p "$a" classes.jar > "${a%.aar}.jar"; unzip -qo "${a%.aar}.jar" -d "$t/test-classes" -x "META-INF/*" 2>/dev/null || true; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" --extra-packages "$extra" -F "$t/resources.ap_"
