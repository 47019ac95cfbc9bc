#!/usr/bin/env bash
# Makes the AARs that Maven copied into target/aars usable without the Android Gradle plugin:
# their classes go to target/classes (test-only ones to target/test-classes), and one aapt call
# builds every R.java and the binary resources (target/android/resources.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
work=$target/aar-unpacked
rm -rf "$work" "$target/generated-sources/aapt"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt" "$target/android/assets"

# Packages whose R classes are checked in under src/main/java: aapt must not make them again.
kept=" com.eldania.eldania_connect androidx.cardview androidx.lifecycle.ktx androidx.savedstate.ktx "
res_dirs=()
packages=()

unpack() { # unpack AAR INTO
    local aar=$1 into=$2 dir=$work/$(basename "$1" .aar)
    [ -d "$dir" ] && return 0
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$into" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$into" -x 'META-INF/*'
    done
    if [ "$into" = "$target/classes" ] && [ -d "$dir/res" ]; then
        # Debian's aapt is older than these AARs: rewrite what it cannot read.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
            -e 's#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g' {} +
        res_dirs+=(-S "$dir/res")
        local package
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        case "$kept" in *" $package "*) ;; *) packages+=("$package") ;; esac
    fi
}

for aar in "$target"/aars/runtime/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do unpack "$aar" "$target/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/aapt" --extra-packages "$extra" \
    -F "$target/android/resources.ap_"
