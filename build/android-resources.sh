#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks each library AAR: its classes.jar and libs/*.jar into target/classes (test-only AARs into
#     target/test-classes), its res/ into target/aar/<name>/res rewritten for aapt v1;
#  2. runs Debian's aapt over the app's res/ and the libraries' res/, writing R.java for the app and one small
#     R class for each library package (only the symbols of its R.txt), and target/resources.ap_;
#  3. writes com/android/tools/test_config.properties so that Robolectric finds the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r

unpack() { # $1 = aar file, $2 = classes folder
  local name dir
  name=$(basename "$1" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true; }
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name/> nor formats on android: attrs, nor forward "@id/" references.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr[^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
}

for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

RES=() PKGS=()
for aar in $T/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -f "$dir/R.txt" ] && PKGS+=("$pkg:$dir/R.txt")
done

# The app's R, with every resource, only when a resource or the manifest changed.
STAMP=$T/resources.stamp
if [ ! -f $STAMP ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $STAMP 2>/dev/null | head -1)" ]; then
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --non-constant-id --min-sdk-version 21 \
    -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${RES[@]}" -I "$FRAMEWORK" \
    -J $T/generated-sources/r --output-text-symbols $T -F $T/resources.ap_
  # Each library's R class holds the symbols of its own R.txt, with the values aapt gave them here.
  for entry in "${PKGS[@]}"; do
    pkg=${entry%%:*} rtxt=${entry#*:}
    out=$T/generated-sources/r/$(echo "$pkg" | tr . /)/R.java
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
      FNR == NR { key = $2 " " $3; $1 = $2 = $3 = ""; sub(/^ +/, ""); val[key] = $0; next }
      { type[$2] = 1; key = $2 " " $3; if (key in val) line[$2] = line[$2] "    public static " $1 " " $3 " = " val[key] ";\n" }
      END {
        print "package " pkg ";\n\npublic final class R {"
        for (t in type) print "  public static final class " t " {\n" line[t] "  }"
        print "}"
      }' $T/R.txt "$rtxt" > "$out"
  done
  touch $STAMP
fi

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.jalretia.retro_video_game
EOF
