#!/usr/bin/env bash
# Generate-sources step of the Maven build: unpacks the AARs and the PullToRefresh apklib that
# Maven copied into target/libs, runs Debian's aapt to make R and the resources APK, writes
# Robolectric's test_config.properties, and makes the stand-in server's TLS key once.
set -euo pipefail
target=$1
framework=$2
base=$(pwd)
libs=$target/libs
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# The apklib: its src/ is compiled with the app (pom.xml), its res/ goes to aapt.
rm -rf "$libs/apklib/pulltorefresh"
unzip -q -o "$libs"/apklib/*.apklib -d "$libs/apklib/pulltorefresh"
res=(-S src/main/res -S "$libs/apklib/pulltorefresh/res")
packages=com.handmark.pulltorefresh.library

# AARs: classes into target/classes (main) or target/test-classes (test only); res and package to aapt.
explode() { # aar, exploded folder, classes folder
  rm -rf "$2"; mkdir -p "$2"
  unzip -q -o "$1" -d "$2"
  for jar in "$2"/classes.jar "$2"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$3"
  done
  return 0
}
for aar in "$libs"/main/*.aar; do
  dir=$libs/exploded/$(basename "$aar" .aar)
  explode "$aar" "$dir" "$target/classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
for aar in "$libs"/test/*.aar; do
  [ -f "$libs/main/$(basename "$aar")" ] && continue
  explode "$aar" "$libs/exploded/test-$(basename "$aar" .aar)" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jalmetec.business
PROPS

# TLS for the stand-in server (stubs/): a self-signed key for its host name, made only if missing.
tls=$target/stub-tls
if [ ! -f "$tls/trust.p12" ]; then
  mkdir -p "$tls"
  hosts=$(awk '!/^#/ && NF > 1 {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' stubs/hosts)
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext "SAN=$hosts" -keystore "$tls/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias server -keystore "$tls/server.p12" -storepass changeit -file "$tls/server.cer"
  keytool -importcert -noprompt -alias server -file "$tls/server.cer" -keystore "$tls/trust.p12" \
    -storetype PKCS12 -storepass changeit
fi
