#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unzips every AAR that maven-dependency-plugin copied to target/aar, and puts its classes.jar and libs/*.jar
#     into target/classes (Robolectric's own test AARs: into target/test-classes);
#  2. runs Debian's aapt over the manifest, src/main/res, src/main/assets and each AAR's res: R.java for the app
#     and every AAR package in target/generated-sources/r, and the resource APK target/resources.ap_;
#  3. writes com/android/tools/test_config.properties, through which Robolectric finds them;
#  4. copies src/main/java less the files listed in pending.txt to target/src-main, and stubs/*/ to target/src-stubs.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"

res_args=(); pkgs=()
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d=$t/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qqo "$j" -x "META-INF/*" -d "$t/classes" 2>/dev/null || [ $? = 11 ]; }
    done
    touch "$d"
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done

# Robolectric's own AARs (androidx.test): classes only, for the tests
for aar in "$t"/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  { unzip -p "$aar" classes.jar > "$t/aar-x/test.jar" && unzip -qqo "$t/aar-x/test.jar" -x "META-INF/*" -d "$t/test-classes" 2>/dev/null || [ $? = 11 ]; }
done

pkgs+=(io.rong.imkit)   # the IM stand-in (stubs/rong) finds its views' ids in the app's resources
extra=$(IFS=:; echo "${pkgs[*]:-}")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" ${extra:+--extra-packages "$extra"} -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.veldezo.aviation
PROPS

rm -rf "$t/src-main" "$t/src-stubs"; mkdir -p "$t/src-main" "$t/src-stubs"
sed -n 's|^src/main/java/||p' "$base/pending.txt" 2>/dev/null > "$t/pending.lst" || true
(cd "$base/src/main/java" && find . -type f | sed 's|^\./||' | { grep -vxF -f "$t/pending.lst" || true; } |
  tar -cf - -T - | tar -xf - -C "$t/src-main")
for s in "$base"/stubs/*/; do [ -d "$s" ] && cp -r "$s". "$t/src-stubs/"; done
exit 0
