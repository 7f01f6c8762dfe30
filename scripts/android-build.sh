#!/usr/bin/env bash
# Android steps Maven has no plugin for, run in generate-sources (see pom.xml):
# unpacks the AAR dependencies' classes, compiles the app's and the AARs' resources with Debian's aapt
# (R classes and the resources .ap_ that Robolectric loads), builds the native-lib stand-in with gcc,
# and writes the test config Robolectric reads.
# Usage: android-build.sh <basedir> <java.home>
set -euo pipefail
base=$1
jdk=$2
[ -d "$jdk/include" ] || jdk=$(dirname "$jdk")
target=$base/target
aars=$target/aar
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/native"

unpack() { # unpack <list file> <classes dir>
    tr ':' '\n' < "$1" | while read -r aar; do
        [ -n "$aar" ] || continue
        dir=$aars/$(basename "$aar" .aar)
        [ -d "$dir" ] && continue
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}
unpack "$target/aars-compile.txt" "$target/classes"
unpack "$target/aars-test.txt" "$target/test-classes"

# Resources of every AAR, and the packages whose R classes their code uses. androidx.cardview and
# com.ixtavia.android.validatetor keep the R classes in src/main/java.
res_args=()
packages=()
for dir in "$aars"/*/; do
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        case "$pkg" in androidx.cardview|com.ixtavia.android.validatetor|msub.tv.channel) ;; *) packages+=("$pkg") ;; esac
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
mkdir -p "$base/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"

gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" \
    "$base/stubs/native/native-lib.c" -o "$target/native/libnative-lib.so"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=msub.tv.channel
PROPS
