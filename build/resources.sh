#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes onto the class path, res/ for aapt),
# then runs Debian's aapt over the app's and the libraries' resources: it writes R for the app and
# for each library package that has one, and the packaged resources that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-res
res_args=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'res/*' -d "$dir" 2>/dev/null || true
    # androidx.test's monitor is only needed by the tests
    case "$name" in *.monitor-*|*.espresso.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f)" ] && res_args+=(-S "$dir/res")
done
extra=android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat
extra=$extra:android.support.coordinatorlayout:com.akexorcist.roundcornerprogressbar
extra=$extra:com.bumptech.glide:com.robinhood.ticker
aapt package -f -m --auto-add-overlay --extra-packages $extra \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.pelrara.town
PROPS
