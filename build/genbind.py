#!/usr/bin/env python3
"""Build step standing in for the data-binding compiler: for each layout that DataBinderMapperImpl names,
writes XxxBinding (a public final field for each view with an id, found outside the layout's includes; an
<include> with an id is the included layout's binding) and XxxBindingImpl (built from the root view) into the
given source folder."""
import os, re, sys, xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
PKG = 'cn.fenvomex.supereliminationpenyl'
mapper = open('src/main/java/cn/fenvomex/supereliminationpenyl/DataBinderMapperImpl.java', encoding='utf-8').read()
names = sorted(set(re.findall(r'R\.layout\.(\w+)', mapper)))
out = os.path.join(sys.argv[1], *PKG.split('.'), 'databinding')
os.makedirs(out, exist_ok=True)


def camel(s):
    return ''.join(p[:1].upper() + p[1:] for p in s.split('_'))


def view_class(tag):
    if '.' in tag:
        return tag
    if tag in ('View', 'ViewStub', 'SurfaceView', 'TextureView', 'ViewGroup'):
        return 'android.view.' + tag
    return ('android.webkit.' if tag == 'WebView' else 'android.widget.') + tag


for name in names:
    binding = camel(name) + 'Binding'
    fields = {}
    tree = ET.parse(f'src/main/res/layout/{name}.xml').getroot()
    includes = ''.join(f', R.id.{el.get(A + "id")[5:]}' for el in tree.iter('include') if el.get(A + 'id'))
    for el in tree.iter():
        vid = el.get(A + 'id') or ''
        if not vid.startswith('@+id/') or el.tag in ('merge', 'requestFocus', 'fragment'):
            continue
        vid = vid[5:]
        field = camel(vid)[:1].lower() + camel(vid)[1:]
        if el.tag == 'include':
            inc = camel(el.get('layout').split('/')[1]) + 'Binding'
            fields.setdefault(field, (inc, f'new {inc}Impl(component, root.findViewById(R.id.{vid}))'))
        else:
            fields.setdefault(field, (view_class(el.tag), f'findOwn(root, R.id.{vid}{includes})'))
    imports = sorted({t for t, _ in fields.values() if '.' in t} | {'android.view.View'})
    with open(f'{out}/{binding}.java', 'w', encoding='utf-8') as f:
        f.write(f'package {PKG}.databinding;\n\n' + ''.join(f'import {i};\n' for i in imports))
        f.write(f'import androidx.databinding.DataBindingComponent;\nimport androidx.databinding.ViewDataBinding;\nimport {PKG}.R;\n\n')
        f.write(f'public abstract class {binding} extends ViewDataBinding {{\n')
        f.write(''.join(f'    public final {t.split(".")[-1]} {n};\n' for n, (t, _) in fields.items()))
        f.write(f'\n    protected {binding}(DataBindingComponent component, View root) {{\n        super(component, root, 0);\n')
        f.write(''.join(f'        {n} = {v};\n' for n, (_, v) in fields.items()) + '    }\n}\n')
    with open(f'{out}/{binding}Impl.java', 'w', encoding='utf-8') as f:
        f.write(f'package {PKG}.databinding;\n\nimport android.view.View;\nimport androidx.databinding.DataBindingComponent;\n\n'
                f'public class {binding}Impl extends {binding} {{\n    public {binding}Impl(DataBindingComponent component, View root) {{\n'
                f'        super(component, root);\n    }}\n}}\n')
