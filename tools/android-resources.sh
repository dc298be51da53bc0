#!/usr/bin/env bash
# Unpacks the library AARs (Maven puts none on a class path) and makes R and the resource
# package with Debian's aapt. Run by Maven in phase initialize; see pom.xml.
set -euo pipefail
base=${1:-.}
# The AARs of the build, test scope included, as a class path (dependency:build-classpath).
aar_paths=${2:-}
cd "$base"
target=target
unpacked=$target/aar
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(-S src/main/res)
packages=()
IFS=: read -r -a aars <<< "$aar_paths"
for aar in "${aars[@]}"; do
  # Named by group, artifact and version: two groups hold a runtime-1.1.1.aar.
  name=$(echo "$aar" | sed 's|.*/repository/||; s|/|_|g; s|\.aar$||')
  dir=$unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }; done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# The project's own R packages beside the app's main one.
packages+=(com.quadetec.zensarex com.quadetec.commonui com.quadetec.multimedia com.quadetec.im com.quadetec.zensarex.base com.zensarex.richtext)
extra=$(IFS=:; echo "${packages[*]}")
stamp=$target/aapt.stamp
if [ ! -f "$stamp" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml src/main/assets -newer "$stamp" 2>/dev/null | head -1)" ]; then
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"
  touch "$stamp"
fi
abs=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_resource_apk=$abs/$target/resources.ap_
android_merged_assets=$abs/src/main/assets
android_custom_package=com.quadetec.wl
PROPS
# The Kotlin files in the build, linked under target/kotlin-sources: every .kt file less those that
# the pom's exclusion list names.
python3 - "$abs" <<'PY'
import os, re, shutil, sys
base = sys.argv[1]
pom = open(os.path.join(base, "pom.xml")).read()
excluded = set(re.findall(r"<exclude>([^<]+)</exclude>", pom))
out = os.path.join(base, "target", "kotlin-sources")
shutil.rmtree(out, ignore_errors=True)
for root in ("src/main/java", "stubs/java"):
    top = os.path.join(base, root)
    for d, _, names in os.walk(top):
        for n in names:
            rel = os.path.relpath(os.path.join(d, n), top)
            if n.endswith(".kt") and rel not in excluded:
                os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
                os.symlink(os.path.join(d, n), os.path.join(out, rel))
PY
