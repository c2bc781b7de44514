#!/usr/bin/env python3
"""Expand <macro> resources in an unpacked AAR's res/ folder, in place.

Debian's aapt2 (Android 10) does not know the <macro> resource type that newer
libraries use (material 1.6 and later). A macro is an alias, so every @macro/NAME
is replaced by the macro's value and the <macro> elements are dropped.
usage: expand-macros.py RES_DIR
"""
import os, re, sys

res = sys.argv[1]
files = [os.path.join(r, n) for r, _, ns in os.walk(res) for n in ns if n.endswith(".xml")]
decl = re.compile(r"\s*<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", re.S)
macros = {}
for f in files:
    s = open(f, encoding="utf-8").read()
    if "<macro" in s:
        macros.update((m.group(1), m.group(2).strip()) for m in decl.finditer(s))
if not macros:
    sys.exit(0)
def value(name, depth=0):
    v = macros.get(name, "@macro/" + name)
    if v.startswith("@macro/") and depth < 10 and v[7:] in macros:
        return value(v[7:], depth + 1)
    return v
ref = re.compile(r"@macro/([A-Za-z0-9_.]+)")
for f in files:
    s = open(f, encoding="utf-8").read()
    if "macro" not in s:
        continue
    t = ref.sub(lambda m: value(m.group(1)), decl.sub("", s))
    if t != s:
        open(f, "w", encoding="utf-8").write(t)
print(f"expand-macros: {len(macros)} macros in {res}")
