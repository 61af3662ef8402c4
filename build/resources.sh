#!/usr/bin/env bash
# Resource step (run by Maven in generate-sources, from the project root):
# unpacks each AAR that dependency:copy-dependencies put in target/aar (its classes.jar
# into target/classes, or target/test-classes for androidx.test), copies its res/ with the
# fixes aapt v1 needs, then packages src/main/res with them into target/resources.apk and
# writes R for the manifest's package, every package in build/r-packages.txt and every AAR's.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-res" "$T/generated-sources/r"

res_args=(-S src/main/res)
packages=()
# assets (files the code opens through AssetManager) go into the APK beside the resources: the
# app's own and each AAR's (libphonenumber reads its metadata from there)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-unpacked/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        classes="$T/classes"
        case "$name" in androidx.test.*) classes="$T/test-classes" ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
            # Kotlin finds an AAR's top-level functions (lifecycleScope, viewModelScope) through
            # its META-INF/*.kotlin_module
            [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; }
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            rm -rf "$T/aar-res/$name"
            cp -r "$dir/res" "$T/aar-res/$name"
            # aapt v1: <id name="x"/> must be <item type="id" name="x"/>; attributes newer than
            # framework-res (API 29) are dropped
            find "$T/aar-res/$name" -name '*.xml' -print0 | xargs -0 sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<id name="([^"]*)">#<item type="id" name="\1">#g' \
                -e '/<item name="android:lStar"/d' -e '/<attr name="android:lStar"/d' \
                -e 's# android:lStar="[^"]*"##g' \
                -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
            # aapt v1 wants an id declared before a layout refers to it
            find "$T/aar-res/$name" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#="@id/#="@+id/#g'
        fi
    fi
    case "$name" in androidx.test.*) continue ;; esac
    [ -d "$T/aar-res/$name" ] && res_args+=(-S "$T/aar-res/$name")
    [ -n "$(ls -A "$dir/assets" 2>/dev/null)" ] && assets+=(-A "$dir/assets")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

while read -r line; do
    line=${line%%#*}; line=$(echo "$line" | tr -d '[:space:]')
    [ -n "$line" ] && packages+=("$line")
done < build/r-packages.txt

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.cydalin.drfoneapp | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" ${assets[@]+"${assets[@]}"} \
    --extra-packages "$extra" -F "$T/resources.apk"

# android:lStar is dropped above, but androidx.core reads ColorStateListItem_android_lStar when it
# inflates a colour state list: that index is pointed at the library's own lStar attribute.
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 grep -l 'int ColorStateListItem_lStar' | while read -r r; do
    grep -q 'ColorStateListItem_android_lStar' "$r" ||
        sed -i -E 's#^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' "$r"
done
