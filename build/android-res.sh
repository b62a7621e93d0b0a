#!/usr/bin/env bash
# Unpacks the AAR dependencies that maven-dependency-plugin copied into target/aar (app classes to
# target/classes) and target/aar-test (test classes to target/aar-test-classes, which surefire
# adds), and runs Debian's aapt to make R and the resource package that Robolectric reads
# (target/ulifeplus.ap_).
set -e
T=$(realpath -m "${1:-target}")
FRAMEWORK=${2:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/test-classes $T/aar-test-classes $T/generated-sources/r

unpack() {
  for f in $T/$1/*.aar; do
    [ -e "$f" ] || continue
    d=$T/$1-x/$(basename "$f" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qqo "$j" -d $T/$2 -x 'META-INF/*' || [ $? = 11 ]; fi
    done
  done
  true
}
unpack aar classes
unpack aar-test aar-test-classes

S=''
P='com.zaldefen.ulifeplus.views.timescale'
for d in $T/aar-x/*; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && P="$P:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -J $T/generated-sources/r -F $T/ulifeplus.ap_ -S src/main/res $S --extra-packages "$P"

mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.zaldefen.ulifeplus\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/ulifeplus.ap_" > $T/test-classes/com/android/tools/test_config.properties
