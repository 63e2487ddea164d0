#!/usr/bin/env python3
"""Build step that Maven runs between the Kotlin and the Java compile (phase compile).

Dagger runs in javac, which sees the Kotlin classes only as compiled classes. Named to javac as
classes to process, the Kotlin classes that carry Dagger's annotations (@Module, @Inject
constructors and fields, assisted injection) get their factories and members injectors in the
same round as the Java sources. This writes their names into target/dagger-classes.txt, the
javac argument file that the pom's Java compile reads.

It also does the part of Hilt's aggregating step that the component needs: the map of view models
that HiltViewModelFactory creates them from holds each view model that is in this build (each
@HiltViewModel class and each one that a *ViewModelName holder names, with an @Inject
constructor), written as the modules of app.di.ViewModelMaps (target/generated-sources/vm), a
source file that the same javac argument file names.
"""
import os
import re

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
CLASSES = os.path.join(TARGET, 'classes')
MARKS = (b'Ljavax/inject/Inject;', b'Ldagger/Module;', b'Ldagger/assisted/')
SOURCES = os.path.join(TARGET, 'src-in')
VIEW_MODELS = os.path.join(TARGET, 'generated-sources', 'vm', 'app', 'di', 'ViewModelMaps.java')


def library_entries():
    entries = set()
    aar = os.path.join(TARGET, 'aar')
    for name in os.listdir(aar) if os.path.isdir(aar) else []:
        listing = os.path.join(aar, name, 'entries.txt')
        if os.path.exists(listing):
            entries.update(open(listing).read().split('\n'))
    return entries


def main():
    library = library_entries()
    names = []
    for base, _, files in os.walk(CLASSES):
        for fname in files:
            path = os.path.join(base, fname)
            rel = os.path.relpath(path, CLASSES)
            # the Kotlin compile's own classes, less local and synthetic ones
            if not fname.endswith('.class') or rel in library or re.search(r'\$(\d|\$)', rel):
                continue
            with open(path, 'rb') as f:
                data = f.read()
            if any(mark in data for mark in MARKS):
                names.append(rel[:-len('.class')].replace(os.sep, '.').replace('$', '.'))
    models = view_models(library)
    write_view_model_maps(models)
    with open(os.path.join(TARGET, 'dagger-classes.txt'), 'w') as f:
        f.write('\n'.join(sorted(names) + [VIEW_MODELS]) + '\n')
    print(f'daggerclasses.py: {len(names)} Kotlin classes for Dagger to process; '
          f'{len(models)} view models in the map')


def view_models(library):
    """The view models of this build: @HiltViewModel classes and the classes that the
    *ViewModelName holders name, where the class is in the build with an @Inject constructor."""
    named = set()
    for base, _, files in os.walk(SOURCES):
        for fname in files:
            if not fname.endswith(('.kt', '.java')):
                continue
            text = open(os.path.join(base, fname), encoding='utf-8', errors='replace').read()
            if 'ViewModel' in fname:
                named.update(re.findall(r'"([a-z]\w*(?:\.\w+)+\.[A-Z]\w*ViewModel)"', text))
            if fname.endswith('.java') and '@HiltViewModel' in text:
                pkg = re.search(r'^package\s+([\w.]+)', text, re.M)
                named.add((pkg.group(1) + '.' if pkg else '') + fname[:-len('.java')])
    for base, _, files in os.walk(CLASSES):
        for fname in files:
            rel = os.path.relpath(os.path.join(base, fname), CLASSES)
            if fname.endswith('.class') and '$' not in fname and rel not in library:
                with open(os.path.join(base, fname), 'rb') as f:
                    if b'Ldagger/hilt/android/lifecycle/HiltViewModel;' in f.read():
                        named.add(rel[:-len('.class')].replace(os.sep, '.'))
    found = []
    for name in sorted(named):
        path = name.replace('.', os.sep)
        compiled, java = os.path.join(CLASSES, path + '.class'), os.path.join(SOURCES, path + '.java')
        if os.path.exists(compiled) and path + '.class' not in library:
            data = open(compiled, 'rb').read()
        elif os.path.exists(java):
            data = open(java, 'rb').read().replace(b'@Inject', b'Ljavax/inject/Inject;')
        else:
            continue
        if b'Ljavax/inject/Inject;' in data:
            found.append(name)
    return found


def write_view_model_maps(models):
    binds, keys = [], []
    for i, name in enumerate(models):
        binds.append(f'    @Binds @IntoMap @ClassKey({name}.class) @HiltViewModelMap '
                     f'abstract ViewModel viewModel{i}({name} viewModel);')
        keys.append(f'    @Provides @IntoMap @ClassKey({name}.class) @HiltViewModelMap.KeySet '
                    f'static boolean viewModel{i}() {{ return true; }}')
    os.makedirs(os.path.dirname(VIEW_MODELS), exist_ok=True)
    with open(VIEW_MODELS, 'w') as f:
        f.write('\n'.join([
            '// Written by buildtools/daggerclasses.py from the view models in this build.',
            'package app.di;',
            '',
            'import androidx.lifecycle.ViewModel;',
            'import dagger.Binds;',
            'import dagger.Module;',
            'import dagger.Provides;',
            'import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;',
            'import dagger.multibindings.ClassKey;',
            'import dagger.multibindings.IntoMap;',
            '',
            'public final class ViewModelMaps {',
            '  /** Each view model, bound by its class in the map that HiltViewModelFactory creates it from. */',
            '  @Module',
            '  public abstract static class ViewModels {',
            *binds,
            '  }',
            '',
            '  /** The keys of that map, which the activity-retained component holds. */',
            '  @Module',
            '  public abstract static class ViewModelKeys {',
            *keys,
            '  }',
            '}',
            '']))


if __name__ == '__main__':
    main()
