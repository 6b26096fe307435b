#!/usr/bin/env bash
# Android steps Maven has no plugin for: unpack the AARs and the apklib that
# dependency:copy-dependencies put in target/aar, put their classes on the
# class path, and let aapt make R and target/resources.ap_ from the app's and
# the libraries' resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-x
mkdir -p $X $T/classes $T/generated-sources/r $T/generated-sources/numberpicker
res=(-S src/main/res)
pkgs=()
for f in $T/aar/*.aar $T/aar/*.apklib; do
	n=$(basename "${f%.*}")
	d=$X/$n
	if [ ! -d "$d" ]; then
		mkdir -p "$d" && unzip -qo "$f" -d "$d"
		[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes 
		for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes ; done
		[ -d "$d/src" ] && cp -r "$d/src/." $T/generated-sources/numberpicker/
	fi
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		res+=(-S "$d/res")
		pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
	fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J $T/generated-sources/r -F $T/resources.ap_ \
	--extra-packages "$extra"
# The compiler's exclude of the committed androidx/cardview/R.java also drops the one aapt just
# generated (excludes apply to every source root), so that one is compiled here.
javac -nowarn -d $T/classes $T/generated-sources/r/androidx/cardview/R.java
