#!/usr/bin/env python3
"""Lists the resource names the tree uses and which of them no res/ defines.

usage: res-names.py ROOT [ROOT...]  (first ROOT: the tree whose target/generated-sources/aapt2 R.java,
from a build, gives the names the libraries and the linked res/ define; every ROOT's src/main/java and
src/main/res add uses, every ROOT's src/main/res adds definitions)
Prints, per type/name: the R classes that name it, the parts that use it, and 'DEFINED' or 'MISSING'.
"""
import os, re, sys
from collections import defaultdict

TYPES = ('anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|interpolator|layout|menu|mipmap|'
         'plurals|raw|string|style|styleable|transition|xml')
USE = re.compile(r'(?<![\w.])((?:[a-z_]\w*\.)*R)\.(' + TYPES + r')\.(\w+)')
XREF = re.compile(r'[@?](?!android:)(?:\+)?(' + TYPES + r')/([\w.]+)')
PARTS = [('com/bralefen/baseui', 'baseui'), ('com/bralefen/album', 'baseui'), ('com/bralefen/video_render', 'baseui'),
         ('com/bralefen/lib', 'baseui'), ('com/bralefen', 'base'), ('com/zenredex', 'base'), ('com/privelor', 'base'),
         ('com/telletor', 'base')] + [('com/alvevo/wedding/' + s, 'live') for s in
        'live watch meetroom proom party gift singlegroup floatwindow'.split()] + [('com/alvevo/wedding', 'core')] + \
        [('com/lormera/' + s, 'message') for s in 'message greet image'.split()] + \
        [('com/lormera/' + s, 'other') for s in 'cp login user setting home live finder common'.split()]


def part_of(rel):
    for p, name in PARTS:
        if rel.startswith(p + '/'):
            return name
    return 'app'


def camel_to_layout(cls):
    return re.sub(r'(?<!^)([A-Z])', r'_\1', cls).lower()


uses = defaultdict(lambda: defaultdict(set))    # (type,name) -> rclass -> parts
defined = set()
res_refs = defaultdict(set)                     # (type,name) of a res file/values entry -> refs it makes
res_owner = defaultdict(set)                    # (type,name) -> parts owning it directly (values/<part>.xml)


def norm(n):
    return n.replace('.', '_')


def scan_code(root):
    src = os.path.join(root, 'src/main/java')
    for d, _, fs in os.walk(src):
        for f in fs:
            if not f.endswith(('.java', '.kt')):
                continue
            p = os.path.join(d, f)
            rel = os.path.relpath(p, src)
            text = open(p, encoding='utf-8', errors='replace').read()
            part = part_of(rel)
            m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            pkg = m.group(1) if m else ''
            imp = re.search(r'^\s*import\s+([\w.]+)\.R\s*;?\s*$', text, re.M)
            default_r = imp.group(1) + '.R' if imp else pkg + '.R'
            # import com.x.R.styleable  (Kotlin) -> styleable.X
            for m in re.finditer(r'^\s*import\s+([\w.]+)\.R\.(\w+)\s*;?\s*$', text, re.M):
                for n in re.finditer(r'(?<![\w.])' + m.group(2) + r'\.(\w+)', text):
                    uses[(m.group(2), n.group(1))][m.group(1) + '.R'].add(part)
            for m in USE.finditer(text):
                rcls = m.group(1)
                rcls = default_r if rcls == 'R' else rcls
                if rcls.startswith('android.'):
                    continue
                uses[(m.group(2), m.group(3))][rcls].add(part)
            if '/databinding/' in p and f.endswith('Binding.java'):
                res_owner[('layout', camel_to_layout(f[:-len('Binding.java')]))].add(part)


def scan_res(root, with_defs=True):
    res = os.path.join(root, 'src/main/res')
    for d, _, fs in os.walk(res):
        folder = os.path.basename(d)
        rtype = folder.split('-')[0]
        for f in fs:
            p = os.path.join(d, f)
            name = f.split('.')[0]
            text = open(p, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
            if rtype == 'values':
                vpart = f[:-4] if f[:-4] in ('base', 'baseui', 'album', 'core', 'live', 'message', 'other') else None
                if vpart == 'album':
                    vpart = 'baseui'
                for m in re.finditer(r'<(string|color|dimen|style|attr|integer|bool|plurals|string-array|integer-array|'
                                     r'array|drawable|item|declare-styleable)\b([^>]*)>', text):
                    tag, attrs = m.group(1), m.group(2)
                    nm = re.search(r'\bname="([^"]+)"', attrs)
                    if not nm:
                        continue
                    n = norm(nm.group(1))
                    if tag == 'item':
                        t = re.search(r'\btype="(\w+)"', attrs)
                        if not t:
                            continue
                        t = t.group(1)
                    elif tag in ('string-array', 'integer-array'):
                        t = 'array'
                    elif tag == 'declare-styleable':
                        t = 'styleable'
                        body = text[m.end():text.find('</declare-styleable>', m.end())]
                        if attrs.rstrip().endswith('/'):
                            body = ''
                        for a in re.finditer(r'<attr\s+name="([^"]+)"', body):
                            an = norm(a.group(1).replace(':', '_'))
                            if with_defs:
                                defined.add(('styleable', n + '_' + an))
                                if not a.group(1).startswith('android:'):
                                    defined.add(('attr', an))
                    else:
                        t = tag
                    if with_defs:
                        defined.add((t, n))
                    end = text.find('</' + tag, m.end()) if not attrs.rstrip().endswith('/') else m.end()
                    chunk = attrs + text[m.end():end if end > 0 else m.end()]
                    for r in XREF.finditer(chunk):
                        res_refs[(t, n)].add((r.group(1), norm(r.group(2))))
                    if vpart:
                        res_owner[(t, n)].add(vpart)
            else:
                if rtype not in TYPES.split('|'):
                    continue
                if with_defs:
                    defined.add((rtype, name))
                for r in XREF.finditer(text):
                    key = (r.group(1), norm(r.group(2)))
                    if text[r.start():r.start() + 2] == '@+':
                        if with_defs:
                            defined.add(key)
                    else:
                        res_refs[(rtype, name)].add(key)
    man = os.path.join(root, 'src/main/AndroidManifest.xml')
    if os.path.exists(man):
        for r in XREF.finditer(open(man).read()):
            uses[(r.group(1), norm(r.group(2)))]['manifest'].add('app')


def scan_rjava(root):
    gen = os.path.join(root, 'target/generated-sources/aapt2')
    for d, _, fs in os.walk(gen):
        for f in fs:
            if f == 'R.java':
                t = None
                for line in open(os.path.join(d, f)):
                    m = re.match(r'\s*public static final class (\w+)', line)
                    if m:
                        t = m.group(1)
                        continue
                    m = re.match(r'\s*public static (?:final )?int(?:\[\])? (\w+)', line)
                    if m and t:
                        defined.add((t, m.group(1)))
                return   # one R.java holds every name (--extra-packages share the table)


def main():
    roots = sys.argv[1:]
    scan_rjava(roots[0])
    for r in roots:
        scan_code(r)
        scan_res(r)
    # owners of a res file/entry: parts that use it (code, bindings, values/<part>.xml), transitively
    users = defaultdict(set)
    for k, v in uses.items():
        for parts in v.values():
            users[k] |= parts
    for k, v in res_owner.items():
        users[k] |= v
    changed = True
    while changed:
        changed = False
        for k, refs in res_refs.items():
            ow = users.get(k) or {'res'}
            for ref in refs:
                if not ow <= users[ref]:
                    users[ref] |= ow
                    changed = True
                if ref not in uses:
                    uses[ref]['res-xml']
    for k in sorted(uses):
        rcls = ','.join(sorted(uses[k]))
        parts = users[k] or {'res'}
        print('%s %s %s %s %s' % ('DEFINED' if k in defined else 'MISSING', k[0], k[1], rcls, ','.join(sorted(parts))))


main()
