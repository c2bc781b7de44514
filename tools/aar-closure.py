#!/usr/bin/env python3
"""Flatten the dependency closure of Android libraries (AARs and jars) for Maven.

AAR POMs often name other AARs without <type>aar</type> (Maven then asks for a
.jar that does not exist) and pin exact versions with [x,x] ranges that clash.
This walks the POMs itself: for every groupId:artifactId the highest version
asked for anywhere wins (as Gradle does), and it prints one <dependency> per
artifact, typed by the POM's <packaging>, with all transitive deps excluded,
ready to paste into pom.xml.

usage: tools/aar-closure.py [--repo DIR] [--skip G:A ...] G:A:V[:type] ...
POMs missing from the local repository are fetched with
`mvn dependency:get -Dtransitive=false -Dartifact=G:A:V:pom`.
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

NS = "{http://maven.apache.org/POM/4.0.0}"
args = sys.argv[1:]
repo = os.path.expanduser("~/.m2/repository")
skip = set()
roots = []
while args:
    a = args.pop(0)
    if a == "--repo": repo = args.pop(0)
    elif a == "--skip": skip.add(args.pop(0))
    else: roots.append(a)

def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ""))
        else:
            rank = 1 if p.lower() in ("final", "ga", "release") else 0
            out.append((rank, 0, p.lower()))
    return out

def vmax(a, b):
    # a final release beats its own pre-releases: 1.2.0 > 1.2.0-rc01
    if a is None: return b
    ka, kb = vkey(a), vkey(b)
    na, nb = [x for x in ka if x[0] == 2], [x for x in kb if x[0] == 2]
    if na != nb: return a if na > nb else b
    return a if len(ka) <= len(kb) else b

pom_cache = {}
def pom_path(g, a, v):
    return os.path.join(repo, *g.split("."), a, v, f"{a}-{v}.pom")

def load_pom(g, a, v):
    key = (g, a, v)
    if key in pom_cache: return pom_cache[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        subprocess.run(["mvn", "-B", "-q", f"-Dmaven.repo.local={repo}",
                        "org.apache.maven.plugins:maven-dependency-plugin:3.6.1:get",
                        "-Dtransitive=false", f"-Dartifact={g}:{a}:{v}:pom"],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    if not os.path.exists(p):
        pom_cache[key] = None
        return None
    root = ET.parse(p).getroot()
    def t(el, name, default=None):
        x = el.find(NS + name)
        return x.text.strip() if x is not None and x.text else default
    info = {"packaging": t(root, "packaging", "jar"), "props": {}, "mgmt": {}, "deps": []}
    par = root.find(NS + "parent")
    if par is not None:
        pi = load_pom(t(par, "groupId"), t(par, "artifactId"), t(par, "version"))
        if pi:
            info["props"].update(pi["props"]); info["mgmt"].update(pi["mgmt"])
    pv = t(root, "version") or (t(par, "version") if par is not None else v)
    info["props"].update({"project.version": pv, "version": pv, "pom.version": pv,
                          "project.groupId": t(root, "groupId") or g})
    pr = root.find(NS + "properties")
    if pr is not None:
        for e in pr:
            info["props"][e.tag.replace(NS, "")] = (e.text or "").strip()
    def sub(s):
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: info["props"].get(m.group(1), m.group(0)), s)
            if s2 == s: break
            s = s2
        return s
    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            if t(d, "version"):
                info["mgmt"][(sub(t(d, "groupId")), sub(t(d, "artifactId")))] = sub(t(d, "version"))
    ds = root.find(NS + "dependencies")
    if ds is not None:
        for d in ds.findall(NS + "dependency"):
            scope = t(d, "scope", "compile")
            if scope not in ("compile", "runtime") or t(d, "optional", "false") == "true":
                continue
            dg, da = sub(t(d, "groupId")), sub(t(d, "artifactId"))
            dv = t(d, "version")
            dv = sub(dv) if dv else info["mgmt"].get((dg, da))
            if dv is None: continue
            m = re.match(r"^[\[(]\s*([^,\])]*)", dv)   # [1.2.3] / [1.2,1.2] -> lower bound
            if m: dv = m.group(1).strip()
            info["deps"].append((dg, da, dv))
    pom_cache[key] = info
    return info

chosen, rtype = {}, {}
for r in roots:
    p = r.split(":")
    chosen[(p[0], p[1])] = vmax(chosen.get((p[0], p[1])), p[2])
while True:
    seen, queue, changed = set(), [tuple(r.split(":")[:2]) for r in roots], False
    while queue:
        ga = queue.pop(0)
        if ga in seen or f"{ga[0]}:{ga[1]}" in skip: continue
        seen.add(ga)
        info = load_pom(ga[0], ga[1], chosen[ga])
        if info is None: continue
        for dg, da, dv in info["deps"]:
            nv = vmax(chosen.get((dg, da)), dv)
            if chosen.get((dg, da)) != nv:
                chosen[(dg, da)] = nv; changed = True
            queue.append((dg, da))
    if not changed: break

print("<!-- generated by tools/aar-closure.py " + " ".join(roots) + " -->")
for ga in sorted(seen):
    info = load_pom(ga[0], ga[1], chosen[ga])
    pk = info["packaging"] if info else "MISSING-POM"
    typ = {"bundle": "jar", "jar": "jar", "aar": "aar"}.get(pk, pk)
    line = (f"<dependency><groupId>{ga[0]}</groupId><artifactId>{ga[1]}</artifactId>"
            f"<version>{chosen[ga]}</version>")
    if typ != "jar": line += f"<type>{typ}</type>"
    line += "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    if typ not in ("jar", "aar"): line = f"<!-- packaging {pk}: check by hand --> " + line
    print(line)
