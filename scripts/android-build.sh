#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on javac's class path (target/classes), links the app's and the libraries'
# resources with Debian's aapt into R classes and a resource apk, and writes the file through
# which Robolectric finds the manifest and that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
out=target/aar
gen=target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/classes target/test-classes/com/android/tools

# The refresh layout was compiled against android.support; Jetifier points it at androidx.
for aar in target/aars/*refresh-layout-kernel*.aar; do
  java -cp 'target/jetifier/*' scripts/Jetify.java "$aar" "$aar.jetified" 2>/dev/null && mv "$aar.jetified" "$aar"
done

res_args=()
packages=()
for aar in target/aars/*.aar; do
  dir=$out/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qq -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d target/classes
  done
  rm -rf target/classes/META-INF
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Debian's aapt is the older one: give it the forms it reads (ids as items, android: attributes
    # without a format, forward id references as new ids). Its framework (Android 10) has no
    # android:lStar; core reads the library's own lStar in its place (see below).
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="android:lStar"/>##g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

rm -rf target/aars   # copied anew by each build, so that no other version stays behind

# R classes of other packages that the app's code names come from the same resources.
packages+=(com.jalrovik.common com.jalrovik.net com.valvirex.core android.mobileapp.utils com.king.zxing)
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F target/resources.ap_

# ColorStateListItem_android_lStar, which androidx.core reads, points at the library's lStar.
find "$gen" -name R.java -exec sed -i -E \
  's#^(\s*)public static final int ColorStateListItem_lStar\s*=\s*([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar=\2;#' {} +

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.valvirex.android
PROPS
