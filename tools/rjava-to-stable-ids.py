#!/usr/bin/env python3
"""Turn committed R.java files into an aapt2 --stable-ids file.

usage: rjava-to-stable-ids.py --package PKG [--map CLASS=type ...] [--res DIR ...] R.java ...

Every `int` field of a nested class (anim, attr, id, layout, string, style, ...)
whose value is an app id (0x7fTTEEEE, decimal or hex) becomes a line
    PKG:type/name = 0x7fTTEEEE
All resources of the app and its libraries live in one package (0x7f) of the
resource table, so every R.java is read under the app's package PKG.
styleable (indexes and int[] arrays) is skipped. --map renames a nested class that
is not a resource type (e.g. --map ViewIds=id). R.java writes dots in resource
names as '_' (style Theme.App -> Theme_App); --res DIR (repeatable) reads the real
names from res/ folders so such entries get their dotted names back.
Conflicts (one name, two ids; one id, two names) are reported on stderr, first wins.
"""
import os, re, sys, xml.etree.ElementTree as ET

args = sys.argv[1:]
pkg, maps, resdirs, files = None, {}, [], []
while args:
    a = args.pop(0)
    if a == "--package": pkg = args.pop(0)
    elif a == "--map":
        k, v = args.pop(0).split("="); maps[k] = v
    elif a == "--res": resdirs.append(args.pop(0))
    else: files.append(a)
if not pkg or not files:
    sys.exit(__doc__)

# real (dotted) names from res/, keyed by (type, mangled name)
real = {}
for rd in resdirs:
    for root, _, names in os.walk(rd):
        folder = os.path.basename(root).split("-")[0]
        for n in names:
            p = os.path.join(root, n)
            if folder == "values" and n.endswith(".xml"):
                try: tree = ET.parse(p)
                except ET.ParseError: continue
                for e in tree.getroot():
                    nm = e.get("name")
                    if not nm: continue
                    t = {"item": e.get("type")}.get(e.tag, e.tag)
                    t = {"string-array": "array", "integer-array": "array", "declare-styleable": None}.get(t, t)
                    if t: real[(t, nm.replace(".", "_"))] = nm
            elif folder != "values":
                nm = n.split(".")[0]
                real[(folder, nm.replace(".", "_"))] = nm

field = re.compile(r"\bint\s+(\w+)\s*=\s*(0[xX][0-9a-fA-F]+|-?\d+)\s*;")
klass = re.compile(r"\bclass\s+(\w+)")
by_name, by_id = {}, {}
for f in files:
    depth, cls = 0, None
    for line in open(f, encoding="utf-8"):
        m = klass.search(line)
        if m and depth == 1:
            cls = m.group(1)
        m = field.search(line)
        if m and depth == 2 and cls and cls != "styleable" and "[]" not in line:
            v = int(m.group(2), 0) & 0xFFFFFFFF
            if v >> 24 == 0x7F:
                t = maps.get(cls, cls)
                name = real.get((t, m.group(1)), m.group(1))
                key = f"{pkg}:{t}/{name}"
                if key in by_name and by_name[key] != v:
                    print(f"conflict: {key} = 0x{by_name[key]:08x} and 0x{v:08x} ({f}); keeping the first", file=sys.stderr)
                elif v in by_id and by_id[v] != key:
                    print(f"conflict: 0x{v:08x} is {by_id[v]} and {key} ({f}); keeping the first", file=sys.stderr)
                else:
                    by_name[key] = v; by_id[v] = key
        depth += line.count("{") - line.count("}")
# one type id per type: aapt2 refuses a file that gives a type two ids
types = {}
for key, v in by_name.items():
    t = key.split(":")[1].split("/")[0]
    types.setdefault(t, set()).add((v >> 16) & 0xFF)
for t, ids in types.items():
    if len(ids) > 1:
        print(f"warning: type {t} has several type ids {sorted(ids)}", file=sys.stderr)
for key, v in sorted(by_name.items(), key=lambda kv: kv[1]):
    print(f"{key} = 0x{v:08x}")
