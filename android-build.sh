#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the library AARs that Maven copied to target/aars
# (target/aars-test for the tests), puts their classes on the class path and links the app's
# resources with the libraries' through Debian's aapt into R.java and target/resources.ap_,
# which Robolectric finds through com/android/tools/test_config.properties.
set -euo pipefail
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for a in $t/aars/*.aar $t/aars-test/*.aar; do
    into=$t/classes
    if [[ $a == $t/aars-test/* ]]; then
        [ -e "$t/aars/$(basename "$a")" ] && continue
        into=$t/test-classes
    fi
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $into
    done
    if [ -d "$d/res" ]; then
        # aapt1 does not know the <id name="x"/> shorthand.
        find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.brarevex.islamicstatusactivity\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
