#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, res kept apart),
# compiles the app's and the libraries' resources with Debian's aapt into R.java files
# (target/gen) and target/resources.ap_, and tells Robolectric where they are.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/gen" "$T/aar"
res_args=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aar/$(basename "$aar" .aar)"
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$d/res")
    pkgs+=("$(grep -m1 -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
run_aapt() {
  aapt package -f -m -M src/main/AndroidManifest.xml -I "$FW" --auto-add-overlay \
    "$@" "${res_args[@]}" --extra-packages "$extra" -J "$T/gen" -F "$T/resources.ap_"
}
# First pass lists the resource types; the second pins one entry of each type besides attr, so
# that attr keeps type 0x03 and the ids that GifAttrs holds as numbers.
rm -rf "$T/pin" "$T/unpinned"; mkdir -p "$T/pin/values"
cp -r src/main/res "$T/unpinned"; rm "$T/unpinned/values/public.xml"
run_aapt -P "$T/types.xml" -S "$T/unpinned" > /dev/null
{
  echo '<resources>'
  n=4
  for type in $(grep -o 'type="[^"]*"' "$T/types.xml" | cut -d'"' -f2 | sort -u | grep -vx attr); do
    name=$(grep -m1 -o "<public type=\"$type\" name=\"[^\"]*\"" "$T/types.xml" | sed 's/.*name="//; s/"$//')
    printf '<public type="%s" name="%s" id="0x7f%02x0000"/>\n' "$type" "$name" "$n"
    n=$((n + 1))
  done
  echo '</resources>'
} > "$T/pin/values/public.xml"
rm -rf "$T/gen"; mkdir -p "$T/gen"
run_aapt -S src/main/res -S "$T/pin"
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_custom_package=ultimate.hd.bhojpurivideossongs
PROPS
