#!/usr/bin/env bash
# Copies src/main/java into target/staged-src, leaving out the first-commit files that pom.xml's
# not.built list names (they do not compile yet; Maven reads "$$" in that list as "$"). javac and kotlinc both build the staged copy.
set -euo pipefail
out="$1"
case "$out" in /*) ;; *) out="$PWD/$out";; esac
rm -rf "$out"
# No class of an earlier build may stand in for a file that is left out now: every build starts from
# an empty target/classes (tools/aapt.sh unpacks the AARs' classes into it again).
rm -rf "$(dirname "$out")/classes"
mkdir -p "$out"
list=$(mktemp)
printf '%s\n' "${NOT_BUILT:-}" | sed -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' | grep -v '^$' > "$list" || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | awk -v list="$list" 'BEGIN { while ((getline l < list) > 0) { sub(/^src\/main\/java\//, "", l); skip[l] = 1 } }
      { k = $0; gsub(/\$\$/, "$", k) } !(k in skip)' \
  | (cd src/main/java && xargs -r -d '\n' cp --parents -t "$out")
rm -f "$list"
