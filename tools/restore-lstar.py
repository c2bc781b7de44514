#!/usr/bin/env python3
"""Put android:lStar back into the ColorStateListItem styleable of generated R.java files.

Debian's framework-res.apk (API 29) has no android:attr/lStar (API 31), so tools/android-res.sh
drops it from the AAR resources before linking. androidx.core's code still reads the index
R.styleable.ColorStateListItem_android_lStar; this adds the attribute (public id 0x0101065b, as on
the SDK that Robolectric runs) to the array, in id order, and renumbers the indexes after it.
usage: restore-lstar.py DIR   (every R.java under DIR)
"""
import os, re, sys

LSTAR = 0x0101065b
ARRAY = re.compile(r'(public static final int\[\] ColorStateListItem=\{)([^}]*)(\};)')
INDEX = re.compile(r'public static final int ColorStateListItem_(\w+)=(\d+);')

for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f != 'R.java':
            continue
        p = os.path.join(root, f)
        t = open(p).read()
        m = ARRAY.search(t)
        if not m or 'ColorStateListItem_android_lStar' in t:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        at = sum(1 for i in ids if i < LSTAR)
        ids.insert(at, LSTAR)
        t = t[:m.start(2)] + '\n      ' + ', '.join('0x%08x' % i for i in ids) + '\n    ' + t[m.end(2):]
        t = INDEX.sub(lambda n: 'public static final int ColorStateListItem_%s=%d;'
                      % (n.group(1), int(n.group(2)) + (1 if int(n.group(2)) >= at else 0)), t)
        first = INDEX.search(t)
        t = t[:first.start()] + 'public static final int ColorStateListItem_android_lStar=%d;\n    ' % at + t[first.start():]
        open(p, 'w').write(t)
