#!/usr/bin/env bash
# Build step: unpacks each AAR, puts its classes on the class path (target/classes), links the app's
# resources with the AARs' into the .ap_ that Robolectric reads, and writes R.java for the app, the
# feedback module and each library package, and the binding classes of the layouts (build/genbind.py).
set -euo pipefail
aars=$1 out=$2
gen=$out/generated-sources/r cfg=$out/test-classes/com/android/tools
mkdir -p "$gen" "$out/classes" "$cfg"
res=() pkgs=cn.com.fenvomex.feedbacklib
for aar in "$aars"/*.aar; do
  d=${aar%.aar}/
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  for jar in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  # the old support library (under SmartRefreshLayout) clashes with androidx's resources: only its classes are used
  if [ -d "$d"res ] && [[ $d != */com.android.support.* ]]; then
    res+=(-S "$d"res)
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)
  fi
done
python3 build/genbind.py "$gen"
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$out/app.ap_" --extra-packages "$pkgs"
cat > "$cfg/test_config.properties" <<CFG
android_resource_apk=$out/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=cn.fenvomex.supereliminationpenyl
CFG
