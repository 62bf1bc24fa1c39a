#!/bin/bash
# Unpacks AAR dependencies: classes into target/classes, resources (made readable by aapt 1) into
# target/aar-res; then links all resources with aapt into target/app.ap_ and generates R.java.
set -euo pipefail
T=target
rm -rf $T/aar-res $T/generated-sources/r; mkdir -p $T/aar-res $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=(); PK=()
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar-res/$n; mkdir -p $d
  unzip -q -o "$aar" -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x "META-INF/*" 2>/dev/null || true
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    find $d/res -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; /<macro /d; /android:lStar/d; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S $d/res)
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    [ "$p" != androidx.cardview ] && PK+=("$p")
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${PK[*]}")" -F $T/app.ap_
# aapt 1 refuses non-ASCII asset names (the Arabic font files), so the assets go into the package with jar.
[ -d src/main/assets ] && jar uf $T/app.ap_ -C src/main assets
# core reads the API 31 attribute android:lStar, which the API 29 framework lacks: point its index
# at the app's own lStar attribute.
find $T/generated-sources/r -name R.java -exec sed -i -E 's#public static int ColorStateListItem_lStar = ([0-9]+);#&\n        public static int ColorStateListItem_android_lStar=\1;#' {} +
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=zendenex.karmous.quran.islamicdesing.arabicfont
P
