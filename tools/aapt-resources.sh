#!/usr/bin/env bash
# Build step (called by pom.xml in generate-sources): unpacks the AARs that Maven copied to
# target/aars, patches their resources for aapt v1, runs aapt to make R and the resource
# table, puts the AARs' classes on the class path and writes Robolectric's test config.
set -euo pipefail
base=$1 framework=$2
target=$base/target
work=$target/aar-unpacked
rm -rf "$work" && mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # aar, classes folder
  local aar=$1 dir=$work/$(basename "$1" .aar)
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do unpack "$aar" "$target/test-classes"; done

resdirs=() packages="" ids=""
for dir in "$work"/*/; do
  [[ $dir == */androidx.test.* ]] && continue
  if [ -d "$dir/res" ]; then
    rm -rf "$dir"/res/*-v3?
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's#<(attr name="android:[^"]*") format="[^"]*"#<\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    resdirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    ids+=$(awk '$1 == "int" && $2 == "id" {print $3}' "$dir/R.txt")$'\n'
  fi
done
# The libraries' layouts name ids before declaring them, which aapt v1 refuses: declare them all.
mkdir -p "$work/overlay/res/values"
{ echo '<resources>'; sort -u <<< "$ids" | sed '/^$/d; s/.*/<item type="id" name="&"\/>/'; echo '</resources>'; } > "$work/overlay/res/values/ids.xml"

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" -S "$work/overlay/res" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "${packages#:}" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=it.papayaweb.masupermercati
PROPS
