#!/bin/bash
# Copy the source tree SRC (*.java, *.kt) to DEST, leaving out the files named in EXCLUDES.
# EXCLUDES: one path a line, relative to SRC (com/example/Foo.kt); a line ending in / leaves
# out a whole folder; '#' starts a comment. Both kotlinc and javac then compile DEST only.
# usage: prepare-sources.sh SRC EXCLUDES DEST
set -euo pipefail
src=$1; excl=$2; dest=$3
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
(cd "$src" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | LC_ALL=C sort) > "$tmp/all"
: > "$tmp/files"; : > "$tmp/dirs"
if [ -f "$excl" ]; then
  sed -e 's/#.*//' -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$excl" > "$tmp/lines"
  grep -v '/$' "$tmp/lines" | LC_ALL=C sort -u > "$tmp/files" || true
  grep '/$' "$tmp/lines" > "$tmp/dirs" || true
fi
LC_ALL=C comm -23 "$tmp/all" "$tmp/files" > "$tmp/keep"
if [ -s "$tmp/dirs" ]; then
  awk 'NR==FNR{d[++n]=$0; next} {for(i=1;i<=n;i++) if(index($0,d[i])==1) next; print}' "$tmp/dirs" "$tmp/keep" > "$tmp/keep2"
  mv "$tmp/keep2" "$tmp/keep"
fi
rm -rf "$dest"; mkdir -p "$dest"
(cd "$src" && tar -cf - -T "$tmp/keep") | tar -xf - -C "$dest"
echo "prepare-sources: compiling $(wc -l < "$tmp/keep") of $(wc -l < "$tmp/all") source files ($excl)"
