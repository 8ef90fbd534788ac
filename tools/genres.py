#!/usr/bin/env python3
"""Generate src/main/res from the resource references in the Java sources.

The first commit has Java code that uses com.ralrivio.parallelwitkey.R but no res/ at all.
This one-shot developer tool scans src/main/java (and stubs/java when present) for
R.<type>.<name> and writes res/ so that every referenced resource exists:

  * layouts holding the views the code looks up / binds in views inflated from each layout,
    with the view classes the code casts or binds to,
  * values: strings, colors, ids, styles, attrs (declare-styleable), plus anims and a menu,
  * placeholder art: one solid-colour PNG per mipmap/drawable, selectors for selector_* names.

Usage (from the repository root or anywhere):
    python3 tools/genres.py            # rewrite the generated files under src/main/res
    python3 tools/genres.py --report   # also print how ids were attributed to layouts
    python3 tools/genres.py --check DIR
        # DIR holds R.txt and R.java of an aapt run over the result: report any R field
        # used by the sources that is missing, and the styleable index order

Python 3 standard library only; the output depends only on the sources (deterministic).
values/strings.xml keeps app_name and values/styles.xml keeps AppTheme.
"""

import hashlib
import os
import re
import struct
import sys
import zlib
from collections import OrderedDict, defaultdict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC_DIRS = [os.path.join(ROOT, 'src', 'main', 'java'), os.path.join(ROOT, 'stubs', 'java')]
RES = os.path.join(ROOT, 'src', 'main', 'res')
APP_PKG = 'com.ralrivio.parallelwitkey'
LIB_RES_DIRS = os.path.join(ROOT, 'target', 'aapt', 'libs')

# ---------------------------------------------------------------------------------------------
# Java scanning
# ---------------------------------------------------------------------------------------------

KEYWORDS = {'if', 'for', 'while', 'switch', 'catch', 'synchronized', 'return', 'new', 'try',
            'else', 'do', 'throw', 'case', 'super', 'this', 'finally', 'assert'}


def clean_java(text):
    """Blank out comments and the contents of string/char literals, keeping offsets."""
    out = list(text)
    i, n = 0, len(text)
    while i < n:
        c = text[i]
        if c == '/' and i + 1 < n and text[i + 1] == '/':
            j = text.find('\n', i)
            j = n if j < 0 else j
            for k in range(i, j):
                out[k] = ' '
            i = j
        elif c == '/' and i + 1 < n and text[i + 1] == '*':
            j = text.find('*/', i + 2)
            j = n if j < 0 else j + 2
            for k in range(i, j):
                if out[k] != '\n':
                    out[k] = ' '
            i = j
        elif c == '"' or c == "'":
            j = i + 1
            while j < n and text[j] != c:
                if text[j] == '\\':
                    j += 1
                j += 1
            for k in range(i + 1, min(j, n)):
                if out[k] != '\n':
                    out[k] = ' '
            i = j + 1
        else:
            i += 1
    return ''.join(out)


def match_brackets(s):
    pairs = {}
    stack = []
    opens = {'(': ')', '{': '}', '[': ']'}
    closes = {')', '}', ']'}
    for i, c in enumerate(s):
        if c in opens:
            stack.append(i)
        elif c in closes:
            if stack:
                j = stack.pop()
                pairs[j] = i
                pairs[i] = j
    return pairs


def split_top(s, sep=','):
    """Split s at sep characters that are not nested in brackets or generics."""
    parts, depth, cur = [], 0, []
    for c in s:
        if c in '([{<':
            depth += 1
        elif c in ')]}>':
            depth -= 1
        if c == sep and depth == 0:
            parts.append(''.join(cur))
            cur = []
        else:
            cur.append(c)
    if ''.join(cur).strip():
        parts.append(''.join(cur))
    return parts


class Scope(object):
    """A class body: named (class/interface/enum) or anonymous (new X(...) {...})."""

    def __init__(self, jf, kind, name, start, end, header_start):
        self.jf = jf
        self.kind = kind            # 'class' or 'anon'
        self.name = name            # simple name, or the instantiated type for 'anon'
        self.start = start          # index of '{'
        self.end = end              # index of matching '}'
        self.header_start = header_start
        self.parent = None
        self.children = []
        self.extends = None         # raw type text
        self.args = None            # (start, end) of the constructor args of an anon class
        self.qual = None            # Outer.Inner for named classes
        self.fqn = None
        self.layouts = set()
        self.inheritable = set()    # layouts a subclass without its own content also shows
        self.methods = []

    def __repr__(self):
        return '<%s %s %s:%d>' % (self.kind, self.qual or self.name, self.jf.rel, self.start)


class Method(object):
    def __init__(self, scope, name, params, start, end):
        self.scope = scope
        self.name = name
        self.params = params        # list of (type, name)
        self.start = start          # '{'
        self.end = end


class Lambda(object):
    def __init__(self, params, start, end, arrow):
        self.params = params
        self.start = start
        self.end = end
        self.arrow = arrow


NAMED_RE = re.compile(r'(?<![\w.$])(class|interface|enum)\s+([\w$]+)')
NEW_RE = re.compile(r'(?<![\w.$])new\s+([\w.$]+)\s*(<[^;{}()]*?>)?\s*\(')
RREF_RE = re.compile(r'(?<![\w.])R\s*\.\s*(\w+)\s*\.\s*(\w+)')


class JavaFile(object):
    def __init__(self, path, root):
        self.path = path
        self.rel = os.path.relpath(path, root)
        with open(path, encoding='utf-8', errors='replace') as f:
            self.text = f.read()
        self.clean = clean_java(self.text)
        self.pairs = match_brackets(self.clean)
        m = re.search(r'^\s*package\s+([\w.]+)\s*;', self.clean, re.M)
        self.pkg = m.group(1) if m else ''
        self.imports = {}
        self.wild = []
        for m in re.finditer(r'^\s*import\s+(static\s+)?([\w.]+)(\.\*)?\s*;', self.clean, re.M):
            if m.group(1):
                continue
            if m.group(3):
                self.wild.append(m.group(2))
            else:
                self.imports[m.group(2).rsplit('.', 1)[-1]] = m.group(2)
        self.scopes = []
        self.lambdas = []
        self._scan_scopes()
        self._scan_methods()
        self._scan_lambdas()

    # -- structure ---------------------------------------------------------------------------
    def _scan_scopes(self):
        s, pairs = self.clean, self.pairs
        for m in NAMED_RE.finditer(s):
            j = m.end()
            depth = 0
            while j < len(s):
                c = s[j]
                if c == '<':
                    depth += 1
                elif c == '>':
                    depth -= 1
                elif c in ';)=' and depth == 0:
                    j = -1
                    break
                elif c == '{' and depth == 0:
                    break
                j += 1
            if j < 0 or j >= len(s) or j not in pairs:
                continue
            sc = Scope(self, 'class', m.group(2), j, pairs[j], m.start())
            header = s[m.end():j]
            em = re.search(r'\bextends\s+([\w.$]+)', header)
            if em and m.group(1) == 'class':
                sc.extends = em.group(1)
            self.scopes.append(sc)
        for m in NEW_RE.finditer(s):
            p = m.end() - 1
            if p not in pairs:
                continue
            q = pairs[p]
            j = q + 1
            while j < len(s) and s[j] in ' \t\r\n':
                j += 1
            if j < len(s) and s[j] == '{' and j in pairs:
                sc = Scope(self, 'anon', m.group(1).rsplit('.', 1)[-1], j, pairs[j], m.start())
                sc.extends = m.group(1)
                sc.args = (p + 1, q)
                self.scopes.append(sc)
        self.scopes.sort(key=lambda x: (x.start, -x.end))
        for sc in self.scopes:
            par = None
            for o in self.scopes:
                if o is not sc and o.start < sc.start and sc.end < o.end:
                    if par is None or o.start > par.start:
                        par = o
            sc.parent = par
            if par:
                par.children.append(sc)
        for sc in self.scopes:
            if sc.kind == 'class':
                names = []
                p = sc
                ok = True
                while p:
                    if p.kind != 'class':
                        ok = False
                        break
                    names.append(p.name)
                    p = p.parent
                if ok:
                    sc.qual = '.'.join(reversed(names))
                    sc.fqn = (self.pkg + '.' if self.pkg else '') + sc.qual

    def _scan_methods(self):
        s, pairs = self.clean, self.pairs
        anon_starts = {sc.start for sc in self.scopes}
        for sc in self.scopes:
            i = sc.start + 1
            while i < sc.end:
                c = s[i]
                if c in '({[' and i in pairs:
                    if c == '{' and i not in anon_starts:
                        self._maybe_method(sc, i)
                    i = pairs[i] + 1
                    continue
                i += 1

    def _maybe_method(self, sc, b):
        s, pairs = self.clean, self.pairs
        j = b - 1
        while j > sc.start and s[j].isspace():
            j -= 1
        # skip "throws A, B"
        k = j
        while k > sc.start and (s[k].isalnum() or s[k] in '_.$, \t\r\n<>'):
            k -= 1
        seg = s[k + 1:j + 1]
        tm = re.search(r'\bthrows\b[\w.$,\s<>]*$', seg)
        if tm and s[k] == ')':
            j = k
        if s[j] != ')' or j not in pairs:
            return
        o = pairs[j]
        nm = re.search(r'([\w$]+)\s*$', s[max(0, o - 120):o])
        if not nm or nm.group(1) in KEYWORDS:
            return
        params = []
        for p in split_top(s[o + 1:j]):
            p = re.sub(r'@[\w.]+(\([^)]*\))?', ' ', p)
            p = re.sub(r'\bfinal\b', ' ', p).strip()
            mm = re.match(r'(.*?)([\w$]+)\s*$', p, re.S)
            if mm:
                params.append((re.sub(r'\s+', '', mm.group(1)), mm.group(2)))
        sc.methods.append(Method(sc, nm.group(1), params, b, pairs[b]))

    def _scan_lambdas(self):
        s, pairs = self.clean, self.pairs
        for m in re.finditer(r'->', s):
            a = m.start() - 1
            while a >= 0 and s[a].isspace():
                a -= 1
            if a < 0:
                continue
            if s[a] == ')' and a in pairs:
                raw = s[pairs[a] + 1:a]
                params = []
                for p in split_top(raw):
                    w = re.findall(r'[\w$]+', p)
                    if w:
                        params.append(w[-1])
            else:
                w = re.search(r'([\w$]+)$', s[max(0, a - 120):a + 1])
                if not w:
                    continue
                params = [w.group(1)]
            b = m.end()
            while b < len(s) and s[b].isspace():
                b += 1
            if b < len(s) and s[b] == '{' and b in pairs:
                end = pairs[b]
            else:
                end = b
                while end < len(s):
                    c = s[end]
                    if c in '({[' and end in pairs:
                        end = pairs[end] + 1
                        continue
                    if c in ',);}':
                        break
                    end += 1
            self.lambdas.append(Lambda(params, b, end, m.start()))

    # -- queries -----------------------------------------------------------------------------
    def scope_at(self, pos):
        best = None
        for sc in self.scopes:
            if sc.start < pos < sc.end and (best is None or sc.start > best.start):
                best = sc
        return best

    def method_at(self, pos):
        best = None
        for sc in self.scopes:
            for me in sc.methods:
                if me.start < pos < me.end and (best is None or me.start > best.start):
                    best = me
        return best

    def lambdas_at(self, pos):
        return sorted([l for l in self.lambdas if l.start <= pos <= l.end],
                      key=lambda l: -l.start)

    def statement_bounds(self, pos):
        """Start/end of the statement containing pos (bracket aware)."""
        s, pairs = self.clean, self.pairs
        a = pos
        while a > 0:
            c = s[a - 1]
            if c in ')]}' and (a - 1) in pairs:
                a = pairs[a - 1]
                continue
            if c in ';{}':
                break
            if c in '([' :
                # inside an argument list: continue outwards
                a -= 1
                continue
            a -= 1
        b = pos
        while b < len(s):
            c = s[b]
            if c in '([{' and b in pairs:
                b = pairs[b] + 1
                continue
            if c in ';}':
                break
            if c in ')]':
                b += 1
                continue
            b += 1
        return a, b


class Project(object):
    def __init__(self, src_dirs):
        self.files = []
        for d in src_dirs:
            if not os.path.isdir(d):
                continue
            for dp, dn, fn in os.walk(d):
                dn.sort()
                for f in sorted(fn):
                    if f.endswith('.java'):
                        self.files.append(JavaFile(os.path.join(dp, f), d))
        self.files.sort(key=lambda f: f.rel)
        self.classes = {}
        self.by_simple = defaultdict(list)
        for jf in self.files:
            for sc in jf.scopes:
                if sc.fqn and sc.fqn not in self.classes:
                    self.classes[sc.fqn] = sc
                    self.by_simple[sc.name].append(sc)
        self.packages = {jf.pkg for jf in self.files}
        self.new_sites = defaultdict(list)      # simple name -> [(file, match start, '(' index)]
        for jf in self.files:
            for m in NEW_RE.finditer(jf.clean):
                self.new_sites[m.group(1).rsplit('.', 1)[-1]].append((jf, m.start(), m.end() - 1))

    def resolve(self, jf, name, pos=None):
        """Fully qualified name of type `name` as seen from jf at pos (best effort)."""
        name = re.sub(r'<.*', '', name).strip()
        if not name:
            return name
        if '.' in name:
            head, rest = name.split('.', 1)
            if head[0].isupper() or head in jf.imports:
                base = self.resolve(jf, head, pos)
                return base + '.' + rest
            return name
        # nested classes visible from pos
        if pos is not None:
            sc = jf.scope_at(pos)
            while sc:
                for ch in sc.children:
                    if ch.kind == 'class' and ch.name == name and ch.fqn:
                        return ch.fqn
                if sc.kind == 'class' and sc.name == name and sc.fqn:
                    return sc.fqn
                sc = sc.parent
        for sc in jf.scopes:
            if sc.parent is None and sc.name == name and sc.fqn:
                return sc.fqn
        if name in jf.imports:
            return jf.imports[name]
        cand = (jf.pkg + '.' + name) if jf.pkg else name
        if cand in self.classes:
            return cand
        for w in jf.wild:
            if w + '.' + name in self.classes:
                return w + '.' + name
        for w in jf.wild:
            if w in ('android.widget', 'android.view', 'android.webkit') and name in ANDROID_SHORT:
                return ANDROID_SHORT[name]
        if name in ANDROID_SHORT:
            return ANDROID_SHORT[name]
        return name

    def superclass(self, fqn):
        sc = self.classes.get(fqn)
        if not sc or not sc.extends:
            return None
        return self.resolve(sc.jf, sc.extends, sc.header_start)


# android.widget / android.view / android.webkit classes that layouts may name by simple name
ANDROID_SHORT = {}
for _n in ('TextView Button EditText ImageView ImageButton CheckBox RadioButton RadioGroup '
           'LinearLayout RelativeLayout FrameLayout ScrollView HorizontalScrollView ListView '
           'GridView ProgressBar SeekBar RatingBar Switch ToggleButton Spinner TableLayout '
           'TableRow CheckedTextView AutoCompleteTextView ExpandableListView ViewFlipper '
           'ViewAnimator ViewSwitcher TextSwitcher ImageSwitcher Chronometer VideoView '
           'NumberPicker DatePicker TimePicker CalendarView Toolbar Space GridLayout '
           'AbsListView AdapterView CompoundButton AbsSeekBar Checkable '
           'MultiAutoCompleteTextView SearchView TabHost TabWidget QuickContactBadge').split():
    ANDROID_SHORT[_n] = 'android.widget.' + _n
for _n in ('View ViewGroup ViewStub SurfaceView TextureView').split():
    ANDROID_SHORT[_n] = 'android.view.' + _n
ANDROID_SHORT['WebView'] = 'android.webkit.WebView'

# known super classes of library / framework views (child -> parent)
KNOWN_SUPER = {
    'android.widget.TextView': 'android.view.View',
    'android.widget.Button': 'android.widget.TextView',
    'android.widget.EditText': 'android.widget.TextView',
    'android.widget.AutoCompleteTextView': 'android.widget.EditText',
    'android.widget.MultiAutoCompleteTextView': 'android.widget.AutoCompleteTextView',
    'android.widget.CheckedTextView': 'android.widget.TextView',
    'android.widget.Chronometer': 'android.widget.TextView',
    'android.widget.CompoundButton': 'android.widget.Button',
    'android.widget.CheckBox': 'android.widget.CompoundButton',
    'android.widget.RadioButton': 'android.widget.CompoundButton',
    'android.widget.Switch': 'android.widget.CompoundButton',
    'android.widget.ToggleButton': 'android.widget.CompoundButton',
    'android.widget.ImageView': 'android.view.View',
    'android.widget.ImageButton': 'android.widget.ImageView',
    'android.view.ViewGroup': 'android.view.View',
    'android.widget.LinearLayout': 'android.view.ViewGroup',
    'android.widget.RadioGroup': 'android.widget.LinearLayout',
    'android.widget.TableLayout': 'android.widget.LinearLayout',
    'android.widget.TableRow': 'android.widget.LinearLayout',
    'android.widget.RelativeLayout': 'android.view.ViewGroup',
    'android.widget.FrameLayout': 'android.view.ViewGroup',
    'android.widget.ScrollView': 'android.widget.FrameLayout',
    'android.widget.HorizontalScrollView': 'android.widget.FrameLayout',
    'android.widget.AdapterView': 'android.view.ViewGroup',
    'android.widget.AbsListView': 'android.widget.AdapterView',
    'android.widget.ListView': 'android.widget.AbsListView',
    'android.widget.GridView': 'android.widget.AbsListView',
    'android.widget.ExpandableListView': 'android.widget.ListView',
    'android.widget.ProgressBar': 'android.view.View',
    'android.widget.AbsSeekBar': 'android.widget.ProgressBar',
    'android.widget.SeekBar': 'android.widget.AbsSeekBar',
    'android.widget.RatingBar': 'android.widget.AbsSeekBar',
    'android.webkit.WebView': 'android.widget.AbsoluteLayout',
    'android.widget.AbsoluteLayout': 'android.view.ViewGroup',
    'android.widget.Toolbar': 'android.view.ViewGroup',
    'androidx.appcompat.widget.AppCompatTextView': 'android.widget.TextView',
    'androidx.appcompat.widget.AppCompatEditText': 'android.widget.EditText',
    'androidx.appcompat.widget.AppCompatImageView': 'android.widget.ImageView',
    'androidx.appcompat.widget.AppCompatButton': 'android.widget.Button',
    'androidx.appcompat.widget.AppCompatCheckBox': 'android.widget.CheckBox',
    'androidx.appcompat.widget.AppCompatRadioButton': 'android.widget.RadioButton',
    'androidx.appcompat.widget.LinearLayoutCompat': 'android.view.ViewGroup',
    'androidx.appcompat.widget.Toolbar': 'android.view.ViewGroup',
    'android.support.v7.widget.AppCompatTextView': 'android.widget.TextView',
    'android.support.v7.widget.AppCompatEditText': 'android.widget.EditText',
    'android.support.v7.widget.AppCompatImageView': 'android.widget.ImageView',
    'android.support.v7.widget.AppCompatButton': 'android.widget.Button',
    'android.support.v7.widget.LinearLayoutCompat': 'android.view.ViewGroup',
    'android.support.v7.widget.Toolbar': 'android.view.ViewGroup',
    'androidx.recyclerview.widget.RecyclerView': 'android.view.ViewGroup',
    'android.support.v7.widget.RecyclerView': 'android.view.ViewGroup',
    'com.yanzhenjie.recyclerview.SwipeRecyclerView': 'androidx.recyclerview.widget.RecyclerView',
    'com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView': 'android.support.v7.widget.RecyclerView',
    'androidx.viewpager.widget.ViewPager': 'android.view.ViewGroup',
    'android.support.v4.view.ViewPager': 'android.view.ViewGroup',
    'androidx.viewpager2.widget.ViewPager2': 'android.view.ViewGroup',
    'androidx.core.widget.NestedScrollView': 'android.widget.FrameLayout',
    'android.support.v4.widget.NestedScrollView': 'android.widget.FrameLayout',
    'androidx.swiperefreshlayout.widget.SwipeRefreshLayout': 'android.view.ViewGroup',
    'android.support.v4.widget.SwipeRefreshLayout': 'android.view.ViewGroup',
    'androidx.constraintlayout.widget.ConstraintLayout': 'android.view.ViewGroup',
    'android.support.constraint.ConstraintLayout': 'android.view.ViewGroup',
    'androidx.cardview.widget.CardView': 'android.widget.FrameLayout',
    'android.support.v7.widget.CardView': 'android.widget.FrameLayout',
    'androidx.coordinatorlayout.widget.CoordinatorLayout': 'android.view.ViewGroup',
    'android.support.design.widget.CoordinatorLayout': 'android.view.ViewGroup',
    'com.google.android.material.appbar.AppBarLayout': 'android.widget.LinearLayout',
    'android.support.design.widget.AppBarLayout': 'android.widget.LinearLayout',
    'com.google.android.material.appbar.CollapsingToolbarLayout': 'android.widget.FrameLayout',
    'android.support.design.widget.CollapsingToolbarLayout': 'android.widget.FrameLayout',
    'com.google.android.material.tabs.TabLayout': 'android.widget.HorizontalScrollView',
    'android.support.design.widget.TabLayout': 'android.widget.HorizontalScrollView',
    'de.hdodenhof.circleimageview.CircleImageView': 'android.widget.ImageView',
    'com.makeramen.roundedimageview.RoundedImageView': 'android.widget.ImageView',
    'com.kyleduo.switchbutton.SwitchButton': 'android.widget.CompoundButton',
    'me.zhanghai.android.materialratingbar.MaterialRatingBar': 'android.widget.RatingBar',
}

LIST_BASES = {'androidx.recyclerview.widget.RecyclerView', 'android.support.v7.widget.RecyclerView',
              'android.widget.AbsListView'}
PAGER_BASES = {'androidx.viewpager.widget.ViewPager', 'android.support.v4.view.ViewPager',
               'androidx.viewpager2.widget.ViewPager2'}
WEB_BASES = {'android.webkit.WebView'}
SCROLL_BASES = {'android.widget.ScrollView', 'androidx.core.widget.NestedScrollView',
                'android.support.v4.widget.NestedScrollView'}
REFRESH_BASES = {'androidx.swiperefreshlayout.widget.SwipeRefreshLayout',
                 'android.support.v4.widget.SwipeRefreshLayout'}
GROUP_BASES = {'android.view.ViewGroup'}
TEXT_BASES = {'android.widget.TextView'}
EDIT_BASES = {'android.widget.EditText'}
IMAGE_BASES = {'android.widget.ImageView'}
RADIO_GROUP_BASES = {'android.widget.RadioGroup'}

# abstract or interface types replaced by a concrete class in layouts
CONCRETE = {
    'android.view.ViewGroup': 'android.widget.FrameLayout',
    'android.widget.AdapterView': 'android.widget.ListView',
    'android.widget.AbsListView': 'android.widget.ListView',
    'android.widget.CompoundButton': 'android.widget.CheckBox',
    'android.widget.AbsSeekBar': 'android.widget.SeekBar',
    'android.widget.Checkable': 'android.widget.CheckBox',
}


# ---------------------------------------------------------------------------------------------
# Attribution of ids to layouts
# ---------------------------------------------------------------------------------------------

class Ref(object):
    def __init__(self, jf, rtype, name, pos):
        self.jf, self.rtype, self.name, self.pos = jf, rtype, name, pos
        self.end = pos + len('R.%s.%s' % (rtype, name))


MENU_METHODS = {'onOptionsItemSelected', 'onMenuItemClick', 'onCreateOptionsMenu',
                'onPrepareOptionsMenu'}
SCREEN_METHODS = {'getLayoutId', 'getLayoutRes', 'getContentViewId', 'getLayoutResId',
                  'getContentView', 'layoutId', 'getLayout', 'setLayout', 'onCreateView'}


class Analysis(object):
    def __init__(self, project):
        self.p = project
        self.refs = []
        for jf in project.files:
            for m in RREF_RE.finditer(jf.clean):
                self.refs.append(Ref(jf, m.group(1), m.group(2), m.start()))
        self.by_type = defaultdict(set)
        for r in self.refs:
            self.by_type[r.rtype].add(r.name)
        self.screen_layouts = set()
        self.item_types = {}            # (scope, layout) -> item type token value
        self.var_assigns = []           # (jf, pos, method, scope, var, layouts)
        self.lambda_layouts = {}        # id(lambda) -> set
        self.param_cache = {}
        self.notes = []
        self.menu_ids = defaultdict(set)
        self.root_types = {}            # layout -> class the code casts the inflated root to
        self.nest = defaultdict(set)    # (layout, parent id) -> child ids looked up in it
        self._layout_sources()
        for _ in range(3):
            self._new_with_var()
        self._class_primary_from_vars()
        self._returned_views()
        self.param_cache = {}
        self._subclasses()
        self._view_listeners()
        self._attribute_ids()

    # -- layouts -----------------------------------------------------------------------------
    def _layout_sources(self):
        for r in self.refs:
            if r.rtype != 'layout':
                continue
            jf, s, pos, L = r.jf, r.jf.clean, r.pos, r.name
            before = s[max(0, pos - 300):pos]
            sc = jf.scope_at(pos)
            me = jf.method_at(pos)
            # argument of an anonymous class creation: new X(R.layout.L, ...) { ... }
            anon = None
            for a in jf.scopes:
                if a.kind == 'anon' and a.args[0] <= pos < a.args[1]:
                    if anon is None or a.args[0] > anon.args[0]:
                        anon = a
            if anon is not None and self._direct_arg(jf, anon.args[0] - 1, pos):
                anon.layouts.add(L)
                continue
            st_a, st_b = jf.statement_bounds(pos)
            stmt = s[st_a:st_b]
            call = self._enclosing_call(jf, pos)
            cname = call[0] if call else ''
            if re.match(r'\s*return\b', stmt):
                if sc:
                    sc.layouts.add(L)
                    sc.inheritable.add(L)
                if me and (me.name in SCREEN_METHODS or me.name.startswith('getLayout')):
                    self.screen_layouts.add(L)
                continue
            if cname == 'setContentView' and call[1] == pos:
                if sc:
                    sc.layouts.add(L)
                    sc.inheritable.add(L)
                self.screen_layouts.add(L)
                continue
            if cname in ('super', 'this') and sc:
                sc.layouts.add(L)
                sc.inheritable.add(L)
                continue
            if cname == 'addItemType' and sc:
                sc.layouts.add(L)
                args = split_top(s[call[1]:call[2]])
                self.item_types[(sc, L)] = self._int_token(jf, args[0].strip())
                continue
            if cname.startswith('new '):
                target = self.p.resolve(jf, cname[4:], pos)
                tsc = self.p.classes.get(target)
                if not tsc:
                    same = self.p.by_simple.get(cname[4:].rsplit('.', 1)[-1], [])
                    if len(same) == 1:
                        tsc = same[0]
                        self.notes.append('layout %s: %s (missing class) read as %s'
                                          % (L, target, tsc.fqn))
                if tsc:
                    tsc.layouts.add(L)
                    continue
            if cname == 'inflate':
                cm = re.search(r'\(\s*([A-Z][\w$.]*)\s*\)\s*(?:[\w$.\s]|\([^()]*\))*inflate\s*\([^()]*$', s[st_a:pos])
                if cm:
                    self.root_types[L] = self.p.resolve(jf, cm.group(1), pos)
                args = [x.strip() for x in split_top(s[call[1]:call[2]])]
                idx = [i for i, x in enumerate(args) if x.startswith('R.layout.')]
                root = args[idx[0] + 1] if idx and idx[0] + 1 < len(args) else 'null'
                if root == 'this' and sc:
                    sc.layouts.add(L)
                    continue
                vm = re.match(r'(?:\s*(?:case\s+[\w.]+|default)\s*:)*\s*(?:final\s+)?(?:[\w.<>\[\]]+\s+)?(?:this\.)?([\w$]+)\s*=\s*(\([\w.]+\)\s*)?[^=]', stmt)
                if vm and stmt.find('=') < (pos - st_a):
                    self.var_assigns.append((jf, pos, me, sc, vm.group(1), {L}))
                    continue
                if re.match(r'\s*return\b', stmt) and me and me.name == 'onCreateView' and sc:
                    sc.layouts.add(L)
                    self.screen_layouts.add(L)
                    continue
                # inflate(...).findViewById / passed directly to something: handled by receivers
                tail = s[call[2] + 1:call[2] + 40]
                if tail.lstrip().startswith('.findViewById'):
                    continue
                # e.g. setContentView(inflate(...)), addView(inflate(...)), new Holder(inflate(...))
                outer = self._enclosing_call(jf, call[1] - 2)
                if outer and outer[0].startswith('new '):
                    target = self.p.resolve(jf, outer[0][4:], pos)
                    if target in self.p.classes:
                        self.p.classes[target].layouts.add(L)
                        continue
                if sc:
                    sc.layouts.add(L)
                continue
            # anything else (setLayoutRes(...) of dialog builders etc.): the listeners written in
            # the same statement see the inflated view
            regions = self._regions_in(jf, st_a, st_b)
            if regions:
                for reg in regions:
                    if isinstance(reg, Scope):
                        reg.layouts.add(L)
                    else:
                        self.lambda_layouts.setdefault(id(reg), set()).add(L)
                continue
            if sc:
                sc.layouts.add(L)
                self.notes.append('layout %s: plain use in %s, given to the class' % (L, sc))

    def _direct_arg(self, jf, open_paren, pos):
        """True if pos is a direct argument of the call whose '(' is at open_paren."""
        s, pairs = jf.clean, jf.pairs
        i = open_paren + 1
        while i < pos:
            if s[i] in '([{' and i in pairs:
                if pairs[i] > pos:
                    return False
                i = pairs[i] + 1
                continue
            i += 1
        return True

    def _enclosing_call(self, jf, pos):
        """(name, args_start, args_end) of the innermost call whose argument list holds pos."""
        s, pairs = jf.clean, jf.pairs
        i = pos - 1
        while i >= 0:
            c = s[i]
            if c in ')]}' and i in pairs:
                i = pairs[i] - 1
                continue
            if c in '{;':
                return None
            if c == '(' and i in pairs and pairs[i] >= pos:
                pre = s[max(0, i - 200):i]
                m = re.search(r'new\s+([\w.$]+)\s*(<[^;{}()]*?>)?\s*$', pre)
                if m:
                    return ('new ' + m.group(1), i + 1, pairs[i])
                m = re.search(r'([\w$]+)\s*$', pre)
                if m:
                    return (m.group(1), i + 1, pairs[i])
                return ('', i + 1, pairs[i])
            i -= 1
        return None

    def _regions_in(self, jf, a, b):
        out = []
        for sc in jf.scopes:
            if sc.kind == 'anon' and a <= sc.header_start and sc.end <= b:
                out.append(sc)
        for l in jf.lambdas:
            if a <= l.arrow and l.end <= b:
                out.append(l)
        # keep the outermost ones
        res = []
        for r in out:
            rs = r.header_start if isinstance(r, Scope) else r.start
            inside = False
            for o in out:
                if o is r:
                    continue
                os_ = o.header_start if isinstance(o, Scope) else o.start
                if os_ < rs and r.end <= o.end:
                    inside = True
            if not inside:
                res.append(r)
        return res

    def _int_token(self, jf, tok):
        if re.match(r'-?\d+$', tok):
            return tok
        name = tok.rsplit('.', 1)[-1]
        m = re.search(r'\b%s\s*=\s*(-?\d+)\s*;' % re.escape(name), jf.clean)
        if m:
            return m.group(1)
        for o in self.p.files:
            m = re.search(r'\b%s\s*=\s*(-?\d+)\s*;' % re.escape(name), o.clean)
            if m:
                return m.group(1)
        return tok

    # -- variables ---------------------------------------------------------------------------
    def layouts_of_expr(self, jf, expr, pos, depth=0):
        expr = expr.strip()
        m = re.search(r'R\.layout\.(\w+)', expr)
        if m and 'inflate' in expr:
            return {m.group(1)}
        m = re.match(r'(?:\([\w.]+\)\s*)?(?:this\.)?([\w$]+)$', expr)
        if m:
            return self.layouts_of_var(jf, m.group(1), pos, depth)
        return set()

    def layouts_of_var(self, jf, var, pos, depth=0):
        if depth > 6:
            return set()
        for l in jf.lambdas_at(pos):
            if var in l.params:
                return set(self.lambda_layouts.get(id(l), set()))
        me = jf.method_at(pos)
        if me:
            names = [p[1] for p in me.params]
            if var in names:
                return self.param_layouts(me, names.index(var), depth + 1)
        cands = [a for a in self.var_assigns if a[0] is jf and a[4] == var]
        if me:
            inm = [a for a in cands if a[2] is me]
            before = [a for a in inm if a[1] < pos]
            if before:
                return set(max(before, key=lambda a: a[1])[5])
            if inm:
                out = set()
                for a in inm:
                    out |= a[5]
                return out
            # a local declared in this method shadows fields
            if re.search(r'[\w>\]]\s+%s\s*[=;]' % re.escape(var), jf.clean[me.start:pos]):
                return set()
        out = set()
        for a in cands:
            if a[2] is None or not re.search(r'[\w>\]]\s+%s\s*=' % re.escape(var),
                                             jf.clean[a[2].start:a[2].end]):
                out |= a[5]
        return out

    def param_layouts(self, me, idx, depth):
        key = (id(me), idx)
        if key in self.param_cache:
            return self.param_cache[key]
        self.param_cache[key] = set()
        out = set()
        sc = me.scope
        if sc.kind == 'anon' and sc.layouts:
            out |= sc.layouts
        else:
            jf = sc.jf
            if sc.kind == 'class' and me.name == sc.name:
                sites = []
                for o, st, p in self.p.new_sites.get(sc.name, ()):
                    m = NEW_RE.match(o.clean, st)
                    if self.p.resolve(o, m.group(1), st) == sc.fqn:
                        sites.append((o, p))
            else:
                sites = []
                for m in re.finditer(r'(?<![\w$])(?:this\.)?%s\s*\(' % re.escape(me.name), jf.clean):
                    pre = jf.clean[max(0, m.start() - 1):m.start()]
                    if pre == '.' or m.end() - 1 == me.start:
                        continue
                    p = m.end() - 1
                    if p in jf.pairs and jf.pairs[p] + 1 < len(jf.clean):
                        after = jf.clean[jf.pairs[p] + 1:jf.pairs[p] + 40].lstrip()
                        if after.startswith('{') or after.startswith('throws'):
                            continue   # a declaration
                    sites.append((jf, p))
            for o, p in sites:
                if p not in o.pairs:
                    continue
                args = split_top(o.clean[p + 1:o.pairs[p]])
                if idx < len(args):
                    out |= self.layouts_of_expr(o, args[idx], p, depth)
        self.param_cache[key] = out
        return out

    def _new_with_var(self):
        """new C(v, ...) where v holds an inflated layout: class C gets that layout."""
        self.param_cache = {}
        for jf in self.p.files:
            for m in NEW_RE.finditer(jf.clean):
                target = self.p.resolve(jf, m.group(1), m.start())
                tsc = self.p.classes.get(target)
                if not tsc:
                    continue
                p = m.end() - 1
                if p not in jf.pairs:
                    continue
                q = jf.pairs[p]
                nxt = jf.clean[q + 1:q + 20].lstrip()
                if nxt.startswith('{'):
                    continue
                for a in split_top(jf.clean[p + 1:q]):
                    a = a.strip()
                    if re.match(r'(this\.)?[\w$]+$', a) and a not in ('this', 'null') \
                            and not a[0].isupper():
                        tsc.layouts |= self.layouts_of_var(jf, a.replace('this.', ''), p)

    def _class_primary_from_vars(self):
        """Inflated views that become the class's own content view."""
        pats = [r'(?<![\w.])setContentView\(\s*%s\s*[,)]', r'ButterKnife\.bind\(\s*this\s*,\s*%s\s*\)',
                r'\breturn\s+%s\s*;', r'(?<![\w.])(?:this\.)?addView\(\s*%s\s*[,)]',
                r'getDialog\(\)\.setContentView\(\s*%s\s*[,)]', r'\bsuper\(\s*%s\s*\)',
                r'(?<![\w.])setView\(\s*%s\s*\)', r'\.setContentView\(\s*%s\s*[,)]']
        for (jf, pos, me, sc, var, lay) in self.var_assigns:
            if sc is None:
                continue
            region = (me.start, me.end) if me else (sc.start, sc.end)
            # a field assigned here may be used anywhere in the class
            text_ranges = [region, (sc.start, sc.end)]
            done = False
            for (a, b) in text_ranges:
                seg = jf.clean[a:b]
                for pt in pats:
                    if re.search(pt % re.escape(var), seg):
                        if r'\breturn' in pt and (me is None or me.name not in ('onCreateView', 'getView', 'onCreateDialog', 'getContentView')):
                            continue
                        sc.layouts |= lay
                        if me and me.name == 'onCreateView':
                            self.screen_layouts |= lay
                        done = True
                        break
                if done:
                    break

    def _returned_views(self):
        """View getLayoutView() { ...; return holder.mBaseView; }: the class shows that view."""
        for jf in self.p.files:
            for sc in jf.scopes:
                for me in sc.methods:
                    if me.name not in ('getLayoutView', 'getContentView', 'onCreateView', 'getRootView'):
                        continue
                    for m in re.finditer(r'\breturn\s+(?:this\.)?([\w$]+)(?:\.([\w$]+))?\s*;', jf.clean[me.start:me.end]):
                        pos = me.start + m.start()
                        if m.group(2):
                            t = self._field_type(jf, m.group(1), pos)
                            hsc = self.p.classes.get(t)
                            if hsc is None:
                                continue
                            lay = set()
                            for a in self.var_assigns:
                                if a[0] is hsc.jf and a[4] == m.group(2):
                                    lay |= a[5]
                        else:
                            lay = self.layouts_of_var(jf, m.group(1), pos)
                        if lay:
                            sc.layouts |= lay
                            sc.inheritable |= lay

    def _subclasses(self):
        self.subs = defaultdict(list)
        for fqn, sc in self.p.classes.items():
            sup = self.p.superclass(fqn)
            if sup in self.p.classes:
                self.subs[sup].append(fqn)
        self.eff_cache = {}

    def _view_listeners(self):
        """dialog.setViewListener(new ...ViewListener() {...}): the listener sees the dialog's view."""
        for jf in self.p.files:
            for sc in jf.scopes:
                if sc.kind != 'anon' or sc.layouts:
                    continue
                call = self._enclosing_call(jf, sc.header_start)
                if not call or call[0] != 'setViewListener':
                    continue
                pre = jf.clean[max(0, call[1] - 200):call[1] - 1]
                m = re.search(r'([\w$]+|\))\s*\.\s*setViewListener\s*$', pre)
                if not m:
                    continue
                if m.group(1) == ')':
                    close = call[1] - 1 - len(pre) + m.start(1)
                    nm = re.search(r'new\s+([\w.$]+)\s*$', jf.clean[max(0, jf.pairs.get(close, close) - 100):jf.pairs.get(close, close)])
                    t = self.p.resolve(jf, nm.group(1), close) if nm else None
                else:
                    t = self._field_type(jf, m.group(1), call[1])
                if t in self.p.classes:
                    sc.layouts |= self.effective_class_layouts(t)
        self.eff_cache = {}

    def effective_class_layouts(self, fqn, seen=None):
        if fqn in self.eff_cache:
            return self.eff_cache[fqn]
        seen = seen or set()
        if fqn in seen:
            return set()
        seen.add(fqn)
        sc = self.p.classes.get(fqn)
        if sc is None:
            return set()
        out = set(sc.layouts)
        name = sc.name
        if not out and name.endswith('_ViewBinding'):
            tgt = name[:-len('_ViewBinding')].replace('$', '.')
            tfqn = (sc.jf.pkg + '.' + tgt) if sc.jf.pkg else tgt
            out = set(self.effective_class_layouts(tfqn, seen))
        if not out:
            for sub in sorted(self.subs.get(fqn, [])):
                out |= self.effective_class_layouts(sub, seen)
        if not out:
            # a subclass shows the content its ancestors set up themselves
            sup, hops = self.p.superclass(fqn), 0
            while sup in self.p.classes and not out and hops < 10:
                out = set(self.p.classes[sup].inheritable)
                sup, hops = self.p.superclass(sup), hops + 1
        self.eff_cache[fqn] = out
        return out

    # -- ids ---------------------------------------------------------------------------------
    def _regions_at(self, jf, pos):
        regs = []
        for l in jf.lambdas_at(pos):
            lay = self.lambda_layouts.get(id(l))
            if lay:
                regs.append((l.start, set(lay), l))
        for sc in jf.scopes:
            if sc.start < pos < sc.end:
                if sc.kind == 'anon':
                    lay = set(sc.layouts)
                else:
                    lay = self.effective_class_layouts(sc.fqn) if sc.fqn else set(sc.layouts)
                regs.append((sc.start, lay, sc))
                for me in sc.methods:
                    if me.start < pos < me.end:
                        ml = set()
                        for i, (t, n) in enumerate(me.params):
                            if 'View' in t or 'Holder' in t or t in ('View', 'ViewGroup'):
                                ml |= self.param_layouts(me, i, 0)
                        if ml:
                            regs.append((me.start, ml, me))
        regs.sort(key=lambda r: -r[0])
        return regs

    RECV_RE = re.compile(r'(?:([\w$]+|\))\s*\.\s*|(?<![\w$.]))(findViewById|getView|findRequiredView|findRequiredViewAsType)\s*\(\s*(?:<[\w.]+>)?\s*$')

    def _attribute_ids(self):
        self.occ = defaultdict(lambda: defaultdict(list))   # layout -> id -> [info]
        self.unplaced = set()
        self.id_layouts = defaultdict(set)
        self.unattributed = defaultdict(set)                 # id -> classes
        menu_classes = defaultdict(set)
        for r in self.refs:
            if r.rtype == 'menu':
                sc = r.jf.scope_at(r.pos)
                top = sc
                while top and top.parent:
                    top = top.parent
                menu_classes[top].add(r.name)
        for r in self.refs:
            if r.rtype != 'id':
                continue
            jf, s, pos = r.jf, r.jf.clean, r.pos
            me = jf.method_at(pos)
            if me and me.name in MENU_METHODS:
                top = me.scope
                while top and top.parent:
                    top = top.parent
                for mn in menu_classes.get(top, ()) or ['menu_search']:
                    self.menu_ids[mn].add(r.name)
                continue
            layouts = set()
            src = None
            nest_parent = None
            head = s[max(0, pos - 200):pos]
            m = self.RECV_RE.search(head)
            if m and m.group(2) in ('findViewById', 'getView'):
                rv = m.group(1) or 'this'
                if rv == ')':
                    close = pos - len(head) + m.start(1)
                    opn = jf.pairs.get(close)
                    if opn is not None:
                        call = s[max(0, opn - 120):close + 1]
                        lm = re.search(r'R\.layout\.(\w+)[^;]*\)$', call)
                        if lm and 'inflate' in call:
                            layouts = {lm.group(1)}
                elif rv not in ('this', 'super', 'Utils'):
                    layouts = self.layouts_of_var(jf, rv, pos)
                    if not layouts and m.group(2) == 'findViewById':
                        pid = self._id_of_name(jf, rv, pos)
                        if pid and pid != r.name:
                            nest_parent = pid
            if not layouts:
                for start, lay, obj in self._regions_at(jf, pos):
                    if lay:
                        layouts = lay
                        src = obj
                        break
            if layouts:
                layouts = self._split_item_types(jf, pos, layouts)
            info = self._infer(jf, r)
            if not layouts:
                sc = jf.scope_at(pos)
                self.unattributed[r.name].add(sc.qual if sc and sc.qual else jf.rel)
                self.unplaced.add(r.name)
                continue
            for L in sorted(layouts):
                self.occ[L][r.name].append(info)
                self.id_layouts[r.name].add(L)
                if nest_parent:
                    self.nest[(L, nest_parent)].add(r.name)
        for L in self.by_type['layout']:
            self.occ[L]
        self.unplaced -= set(self.id_layouts)
        self._radio_groups()

    def _split_item_types(self, jf, pos, layouts):
        typed = {}
        for (sc, L), tok in self.item_types.items():
            if L in layouts and sc.jf is jf and sc.start < pos < sc.end:
                typed[L] = tok
        if not typed:
            return layouts
        s = jf.clean
        for m in re.finditer(r'\bswitch\s*\(([^{;]*?(?:ItemViewType|ItemType)[^{;]*?)\)\s*\{', s):
            b = m.end() - 1
            e = jf.pairs.get(b)
            if e is None or not (b < pos < e):
                continue
            # the case label that precedes pos at the switch's own depth
            i, label = b + 1, None
            while i < pos:
                c = s[i]
                if c in '([{' and i in jf.pairs and jf.pairs[i] < pos:
                    i = jf.pairs[i] + 1
                    continue
                cm = re.match(r'case\s+([\w.]+)\s*:', s[i:i + 60])
                if cm and (i == 0 or not (s[i - 1].isalnum() or s[i - 1] == '_')):
                    label = cm.group(1)
                    i += cm.end()
                    continue
                i += 1
            if label is None:
                continue
            val = self._int_token(jf, label)
            sel = {L for L, t in typed.items() if t == val}
            if sel:
                return sel | (layouts - set(typed))
        return layouts

    # -- types -------------------------------------------------------------------------------
    def _field_type(self, jf, name, pos=None, target_file=None):
        """Declared type of a field/local `name` (the declaration nearest before pos wins)."""
        o = target_file or jf
        found = []
        for m2 in re.finditer(r'([\w$.]+(?:<[^;=()]*>)?)\s+%s\s*[;=,)]' % re.escape(name), o.clean):
            t = m2.group(1)
            if t in ('return', 'new', 'final', 'static', 'private', 'public', 'protected', 'else',
                     'throw', 'case'):
                continue
            found.append(m2)
        if not found:
            return None
        m = found[0]
        if pos is not None and target_file is None:
            me = jf.method_at(pos)
            local = [f for f in found if f.start() < pos and me and me.start < f.start()]
            if local:
                m = local[-1]
            else:
                fields = [f for f in found if not jf.method_at(f.start())]
                if fields:
                    m = fields[0]
        return self.p.resolve(o, m.group(1), m.start())

    def _infer(self, jf, r):
        """Returns dict(type, strength, names, text, group) for one id occurrence."""
        s, pos, end = jf.clean, r.pos, r.end
        info = {'type': None, 'strength': 0, 'names': [], 'text': False, 'file': jf,
                'container': False, 'radio': False, 'pos': (jf.rel, pos)}
        head = s[max(0, pos - 300):pos]
        tail = s[end:end + 300]
        # @BindView(R.id.x) Type name;
        if re.search(r'@BindView\(\s*$', head):
            m = re.match(r'\s*\)\s*(?:@[\w.]+(?:\([^)]*\))?\s*)*(?:(?:public|private|protected|static|final|transient|volatile)\s+)*([\w$.]+(?:<[^;=]*>)?)\s+([\w$]+)\s*;', tail)
            if m:
                info.update(type=self.p.resolve(jf, m.group(1), pos), strength=3)
                info['names'].append(m.group(2))
            return info
        # ButterKnife generated bindings
        m = re.search(r'(?:target\.([\w$]+)\s*=\s*)?(?:Utils\.)?(findRequiredViewAsType|castView|findOptionalViewAsType)\(\s*[\w$]+\s*,\s*$', head)
        if m:
            tm = re.match(r'\s*,\s*"[^"]*"\s*,\s*([\w$.]+)\.class', tail)
            if tm:
                info.update(type=self.p.resolve(jf, tm.group(1), pos), strength=3)
            if m.group(1):
                info['names'].append(m.group(1))
            return info
        m = re.search(r'(?:target\.([\w$]+)\s*=\s*)?(?:Utils\.)?findRequiredView\(\s*[\w$]+\s*,\s*$', head)
        if m:
            if m.group(1):
                info['names'].append(m.group(1))
                tfile = self._binding_target_file(jf)
                t = self._field_type(jf, m.group(1), target_file=tfile)
                if t:
                    info.update(type=t, strength=3)
            return info
        m = self.RECV_RE.search(head)
        if m and m.group(2) in ('findViewById', 'getView'):
            call_start = pos - len(head) + (m.start(1) if m.group(1) else m.start(2))
            if m.group(1) == ')':
                call_start = jf.pairs.get(call_start, call_start)
            # walk back over the receiver chain
            k = call_start
            while k > 0:
                c = s[k - 1]
                if c.isalnum() or c in '_$.':
                    k -= 1
                elif c == ')' and (k - 1) in jf.pairs and re.search(r'[\w$]\s*$', s[max(0, jf.pairs[k - 1] - 60):jf.pairs[k - 1]]):
                    k = jf.pairs[k - 1]         # a call in the receiver chain
                else:
                    break
            before = s[max(0, k - 200):k]
            tm = re.search(r'\(\s*([\w$.]+(?:<[^()]*>)?)\s*\)\s*\(?\s*$', before)
            dm = re.search(r'(?:^|[;{}(\s])([\w$.]+(?:<[^;=()]*>)?)\s+([\w$]+)\s*=\s*(?:\(\s*[\w$.]+\s*\)\s*)?$', before)
            am = re.search(r'(?:^|[;{}\s])(?:this\.)?([\w$]+)\s*=\s*(?:\(\s*[\w$.]+\s*\)\s*)?$', before)
            if tm and tm.group(1) not in ('return',):
                info.update(type=self.p.resolve(jf, tm.group(1), pos), strength=3)
            elif dm and dm.group(1) not in ('return', 'else', 'final'):
                info.update(type=self.p.resolve(jf, dm.group(1), pos), strength=3)
            elif am:
                t = self._field_type(jf, am.group(1), pos)
                if t:
                    info.update(type=t, strength=3)
            if dm:
                info['names'].append(dm.group(2))
            elif am:
                info['names'].append(am.group(1))
            if re.match(r'\s*\)\s*\.\s*(setText|setHint)\(', tail):
                info['text'] = True
            return info
        m = re.search(r'\.\s*(\w+)\(\s*$', head)
        if m:
            meth = m.group(1)
            T = {'setText': 'android.widget.TextView', 'setTextColor': 'android.widget.TextView',
                 'setTextColorRes': 'android.widget.TextView', 'linkify': 'android.widget.TextView',
                 'setTypeface': 'android.widget.TextView', 'setImageResource': 'android.widget.ImageView',
                 'setImageBitmap': 'android.widget.ImageView', 'setImageDrawable': 'android.widget.ImageView',
                 'setImageUrl': 'android.widget.ImageView',
                 'setChecked': 'android.widget.CheckBox', 'setOnCheckedChangeListener': 'android.widget.CheckBox',
                 'setProgress': 'android.widget.ProgressBar', 'setMax': 'android.widget.ProgressBar',
                 'setRating': 'android.widget.RatingBar', 'setAdapter': 'android.widget.ListView'}.get(meth)
            if T:
                info.update(type=T, strength=1)
                if meth == 'setText':
                    info['text'] = True
            if meth in ('replace', 'add', 'loadRootFragment', 'loadMultipleRootFragment'):
                info.update(type='android.widget.FrameLayout', strength=2, container=True)
            if meth == 'check':
                info['radio'] = True
            return info
        if re.search(r'\b(replace|add|loadRootFragment|loadMultipleRootFragment)\(\s*$', head):
            info.update(type='android.widget.FrameLayout', strength=2, container=True)
            return info
        # checked-id comparisons inside an OnCheckedChangeListener
        me = jf.method_at(pos)
        lam = jf.lambdas_at(pos)
        if (me and me.name == 'onCheckedChanged' and any(p[0].endswith(('RadioGroup', 'Grounp', 'Group')) for p in me.params)) or \
                any('checkedId' in l.params for l in lam):
            if re.search(r'(case\s+|checkedId\s*==\s*)$', head):
                info.update(type='android.widget.RadioButton', strength=2, radio=True)
        return info

    def _binding_target_file(self, jf):
        name = os.path.basename(jf.path)[:-5]
        if not name.endswith('_ViewBinding'):
            return None
        tgt = name[:-len('_ViewBinding')].split('$')[0]
        path = os.path.join(os.path.dirname(jf.path), tgt + '.java')
        for o in self.p.files:
            if o.path == path:
                return o
        return None

    def _radio_groups(self):
        """Ids compared to the checked id of a group listener are that group's children."""
        self.group_children = defaultdict(set)     # group id -> child ids
        for jf in self.p.files:
            s = jf.clean
            for m in re.finditer(r'(?:this\.)?([\w$]+)\s*\.\s*(setOnCheckedChangeListener|check)\s*\(', s):
                var = m.group(1)
                p = m.end() - 1
                if p not in jf.pairs:
                    continue
                seg = s[p:jf.pairs[p]]
                if m.group(2) == 'check':
                    kids = re.findall(r'^\(\s*R\.id\.(\w+)', seg)
                else:
                    if 'checkedId' not in seg and 'int i' not in seg:
                        continue
                    kids = re.findall(r'(?:case\s+|==\s*)R\.id\.(\w+)', seg)
                if not kids:
                    continue
                gid = self._id_of_name(jf, var, m.start())
                if gid:
                    self.group_children[gid] |= set(kids)

    def _id_of_name(self, jf, var, pos=0):
        s = jf.clean
        m = None
        for m2 in re.finditer(r'@BindView\(\s*R\.id\.(\w+)\s*\)\s*(?:@[\w.]+\s*)*[\w$.<>]+\s+%s\s*;' % re.escape(var), s):
            m = m2
        if m:
            return m.group(1)
        for m2 in re.finditer(r'\b%s\s*=\s*(?:\([\w$.]+\)\s*)?[\w$.()]*?(?:findViewById|getView)\(\s*R\.id\.(\w+)' % re.escape(var), s):
            if m is None or m2.start() < pos:
                m = m2
        if m:
            return m.group(1)
        for o in self.p.files:
            if os.path.basename(o.path).startswith(os.path.basename(jf.path)[:-5] + '_ViewBinding'):
                m2 = re.search(r'target\.%s\s*=\s*Utils\.\w+\(\s*\w+\s*,\s*R\.id\.(\w+)' % re.escape(var), o.clean)
                if m2:
                    return m2.group(1)
        return None


# ---------------------------------------------------------------------------------------------
# Helpers
# ---------------------------------------------------------------------------------------------

def humanise(name):
    name = re.sub(r'([a-z0-9])([A-Z])', r'\1 \2', name)
    words = [w for w in re.split(r'[_\s]+', name) if w]
    if not words:
        return name
    text = ' '.join(w.lower() if not w.isupper() or len(w) == 1 else w for w in words)
    return text[0].upper() + text[1:]


def xml_escape(s):
    return (s.replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;')
            .replace('"', '&quot;').replace("'", "\\'"))


def digest(name):
    return int(hashlib.md5(name.encode('utf-8')).hexdigest()[:8], 16)


def hsv_hex(h, s, v):
    import colorsys
    r, g, b = colorsys.hsv_to_rgb(h, s, v)
    return '#%02X%02X%02X' % (int(r * 255 + 0.5), int(g * 255 + 0.5), int(b * 255 + 0.5))


def name_colour(name, light=False):
    """A distinct colour per name; light ones for backgrounds so dark text stays readable."""
    d = digest(name)
    h = (d % 360) / 360.0
    if light:
        return hsv_hex(h, 0.18 + (d >> 9) % 10 / 100.0, 0.97)
    return hsv_hex(h, 0.55 + (d >> 9) % 20 / 100.0, 0.70 + (d >> 14) % 15 / 100.0)


def png_bytes(w, h, rgba_fn):
    raw = bytearray()
    for y in range(h):
        raw.append(0)
        for x in range(w):
            raw.extend(rgba_fn(x, y))

    def chunk(t, data):
        c = struct.pack('>I', len(data)) + t + data
        return c + struct.pack('>I', zlib.crc32(t + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(bytes(raw), 9)) + chunk(b'IEND', b''))


def solid_png(hexcol, shape='square', size=48):
    r, g, b = int(hexcol[1:3], 16), int(hexcol[3:5], 16), int(hexcol[5:7], 16)
    c = size / 2.0 - 0.5
    rad2 = (size / 2.0) ** 2

    def px(x, y):
        if shape == 'circle' and (x - c) ** 2 + (y - c) ** 2 > rad2:
            return (0, 0, 0, 0)
        return (r, g, b, 255)
    return png_bytes(size, size, px)


class Writer(object):
    """Writes files under res/, remembering what it wrote (to remove stale generated files)."""

    def __init__(self, res):
        self.res = res
        self.written = set()

    def write(self, rel, data):
        path = os.path.join(self.res, rel)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        if isinstance(data, str):
            data = data.encode('utf-8')
        old = None
        if os.path.exists(path):
            with open(path, 'rb') as f:
                old = f.read()
        self.written.add(os.path.normpath(path))
        if old is not None and path.endswith('.xml') and b'Generated by tools/genres.py' not in old[:400]:
            return  # edited by hand (the marker line removed): left as it is
        if old != data:
            with open(path, 'wb') as f:
                f.write(data)
        self.written.add(os.path.normpath(path))


XML_HEAD = '<?xml version="1.0" encoding="utf-8"?>\n'
GEN_NOTE = '<!-- Generated by tools/genres.py from the resource references in the Java sources. -->\n'


# ---------------------------------------------------------------------------------------------
# Layouts
# ---------------------------------------------------------------------------------------------

class LayoutBuilder(object):
    def __init__(self, an):
        self.an = an
        self.p = an.p
        self.conflicts = []
        self.text_cache = {}

    def chain(self, fqn):
        out, seen = [], set()
        while fqn and fqn not in seen:
            seen.add(fqn)
            out.append(fqn)
            if fqn in self.p.classes:
                fqn = self.p.superclass(fqn)
            else:
                fqn = KNOWN_SUPER.get(fqn)
        return out

    def is_a(self, fqn, bases):
        return any(c in bases for c in self.chain(fqn))

    def pick_type(self, L, vid, infos):
        typed = [(i['strength'], i['type']) for i in infos if i['type']]
        if not typed:
            return 'android.widget.TextView'
        types = sorted({t for _, t in typed})
        best = None
        for st, t in sorted(typed, key=lambda x: (-x[0], x[1])):
            if best is None:
                best = (st, t)
                continue
            if t != best[1] and t in self.chain(best[1]):
                continue                    # best is already more specific
            if best[1] in self.chain(t):
                best = (st, t)              # t is more specific
        strong = sorted({t for st, t in typed if st >= 3})
        if len(strong) > 1 and all(t in self.chain(best[1]) or best[1] not in self.chain(t) for t in strong):
            # incomparable bindings (the two code generations bind different classes to one id):
            # keep the one the androidx generation binds
            def gen(t):
                return -sum(1 for i in infos if i['type'] == t and 'androidx.' in i['file'].clean[:3000])
            cand = [t for t in strong if not any(o != t and t in self.chain(o) for o in strong)]
            best = (3, sorted(cand, key=lambda t: (gen(t), t))[0])
        rest = [t for t in types if t not in self.chain(best[1])]
        if rest:
            strong = sorted({t for st, t in typed if st >= 3 and t not in self.chain(best[1])})
            if strong:
                self.conflicts.append('%s/%s: bound as %s, used %s' % (L, vid, ', '.join(strong), best[1]))
        return best[1]

    def name_used(self, infos, methods):
        for i in infos:
            files = [i['file']]
            tf = self.an._binding_target_file(i['file'])
            if tf:
                files.append(tf)
            for n in i['names']:
                for f in files:
                    if re.search(r'\b%s\s*\.\s*(%s)\s*\(' % (re.escape(n), methods), f.clean):
                        return True
        return False

    def code_sets_text(self, infos):
        for i in infos:
            if i['text']:
                return True
            files = [i['file']]
            tf = self.an._binding_target_file(i['file'])
            if tf:
                files.append(tf)
            for n in i['names']:
                for f in files:
                    key = (f.rel, n)
                    if key not in self.text_cache:
                        self.text_cache[key] = bool(re.search(
                            r'\b%s\s*\.\s*(setText|setHint|append)\s*\(' % re.escape(n), f.clean))
                    if self.text_cache[key]:
                        return True
        return False

    def tag(self, fqn):
        fqn = CONCRETE.get(fqn, fqn)
        for short in ('android.widget.', 'android.view.', 'android.webkit.'):
            if fqn.startswith(short) and '.' not in fqn[len(short):]:
                return fqn[len(short):], None
        sc = self.p.classes.get(fqn)
        if sc is not None and sc.parent is not None:
            outer = sc
            while outer.parent is not None:
                outer = outer.parent
            binary = outer.fqn + '$' + sc.qual[len(outer.qual) + 1:].replace('.', '$')
            return 'view', binary
        return fqn, None

    def build(self, L):
        an = self.an
        ids = an.occ.get(L, {})
        order = sorted(ids, key=lambda v: (min(i['pos'] for i in ids[v]), v))
        views = OrderedDict()
        for v in order:
            infos = ids[v]
            t = self.pick_type(L, v, infos)
            t = CONCRETE.get(t, t)
            views[v] = {
                'type': t,
                'list': self.is_a(t, LIST_BASES), 'pager': self.is_a(t, PAGER_BASES),
                'web': self.is_a(t, WEB_BASES), 'scroll': self.is_a(t, SCROLL_BASES),
                'refresh': self.is_a(t, REFRESH_BASES),
                'group': self.is_a(t, GROUP_BASES), 'edit': self.is_a(t, EDIT_BASES),
                'text': self.is_a(t, TEXT_BASES), 'image': self.is_a(t, IMAGE_BASES),
                'container': any(i['container'] for i in infos),
                'sets_text': self.code_sets_text(infos),
                'adds': self.name_used(infos, r'addView|removeAllViews'),
                'children': [],
            }
        screen = L in an.screen_layouts or re.match(r'(act|activity|fragment|frag)_', L) is not None
        bar = L in getattr(self, 'bar_layouts', ())
        if bar:
            for v in BAR_IDS:
                views.pop(v, None)
        # radio groups take the buttons compared against their checked id; a plain view group
        # takes the views the code looks up inside it
        placed_in = {}
        def can_hold(g):
            t = views[g]['type']
            if not views[g]['group'] or any(views[g][k] for k in ('list', 'pager', 'web', 'scroll', 'refresh')):
                return False
            sc = self.p.classes.get(t)
            return sc is None or not an.effective_class_layouts(t)
        groups = [v for v in views if views[v]['group'] and (
            self.is_a(views[v]['type'], RADIO_GROUP_BASES) or v in an.group_children
            or 'Radio' in views[v]['type'] or 'Grounp' in views[v]['type'])]
        for g in groups:
            for c in sorted(an.group_children.get(g, ())):
                if c in views and c != g and c not in placed_in:
                    placed_in[c] = g
        if len(groups) == 1:
            for v in views:
                if v not in placed_in and v != groups[0] and self.is_a(views[v]['type'], {'android.widget.RadioButton'}):
                    placed_in[v] = groups[0]
        for (lay, g), kids in sorted(an.nest.items()):
            if lay != L or g not in views or not can_hold(g):
                continue
            for c in sorted(kids):
                if c in views and c != g and c not in placed_in:
                    # no cycles: g must not sit inside c
                    p_, ok = g, True
                    while p_ in placed_in:
                        p_ = placed_in[p_]
                        if p_ == c:
                            ok = False
                            break
                    if ok:
                        placed_in[c] = g
        for c in views:
            if c in placed_in:
                views[placed_in[c]]['children'].append(c)
        top = [v for v in views if v not in placed_in]
        scroll = next((v for v in top if views[v]['scroll']), None)
        refresh = next((v for v in top if views[v]['refresh']), None)
        wrapped = None
        if refresh:
            if scroll:
                wrapped = scroll
            else:
                wrapped = self.refresh_target(ids, refresh, [v for v in top if views[v]['list']])
        lines = [XML_HEAD, GEN_NOTE]
        root_h = 'match_parent' if screen else 'wrap_content'
        root_t = an.root_types.get(L)
        root_tag = None
        if root_t and self.is_a(root_t, GROUP_BASES) and not self.is_a(root_t, {'android.widget.LinearLayout'}):
            root_tag, cls = self.tag(root_t)
            lines.append('<%s xmlns:android="http://schemas.android.com/apk/res/android"\n%s'
                         '    android:layout_width="match_parent"\n'
                         '    android:layout_height="%s">\n' % (root_tag, cls and '    class="%s"\n' % cls or '', root_h))
            lines.append('<LinearLayout\n'
                         '    android:layout_width="match_parent"\n'
                         '    android:layout_height="%s"\n'
                         '    android:orientation="vertical">\n' % root_h)
        else:
            tag0 = 'LinearLayout'
            if root_t and self.is_a(root_t, {'android.widget.LinearLayout'}):
                tag0 = self.tag(root_t)[0]
            lines.append('<%s xmlns:android="http://schemas.android.com/apk/res/android"\n'
                         '    android:layout_width="match_parent"\n'
                         '    android:layout_height="%s"\n'
                         '    android:orientation="vertical">\n' % (tag0, root_h))
            root_tag = None
            self._root_close = '</%s>\n' % tag0
        if bar:
            lines.append(BAR_XML % {'i': '    '})
        body_views = [v for v in top if v not in (scroll, refresh, wrapped)]
        if not views and not bar:
            lines.append(self.element(None, {'type': 'android.widget.TextView', 'text': True,
                                             'sets_text': False}, 1, 'plain', label=humanise(L)))
        inner = []
        if scroll:
            # everything but the refresh layout goes into the scroll view's one child
            inner = body_views
            body_views = []
        def emit_top(v, depth, mode):
            out = []
            if v == refresh:
                out.append(self.open_group(refresh, views[refresh], depth, 'weight' if screen else 'fixed'))
                if wrapped:
                    out.extend(emit_top(wrapped, depth + 1, 'fill'))
                out.append('%s</%s>\n' % ('    ' * depth, self.tag(views[refresh]['type'])[0]))
                return out
            if v == scroll:
                out.append(self.open_group(scroll, views[scroll], depth, mode))
                out.append('%s<LinearLayout\n%s    android:layout_width="match_parent"\n'
                           '%s    android:layout_height="wrap_content"\n'
                           '%s    android:orientation="vertical">\n' % (('    ' * (depth + 1),) * 4))
                for c in inner:
                    out.extend(emit_top(c, depth + 2, 'inscroll'))
                out.append('%s</LinearLayout>\n' % ('    ' * (depth + 1)))
                out.append('%s</%s>\n' % ('    ' * depth, self.tag(views[scroll]['type'])[0]))
                return out
            info = views[v]
            if info['children']:
                out.append(self.open_group(v, info, depth, mode))
                for c in info['children']:
                    out.extend(emit_top(c, depth + 1, 'plain'))
                out.append('%s</%s>\n' % ('    ' * depth, self.tag(info['type'])[0]))
                return out
            out.append(self.element(v, info, depth, mode))
            return out
        for v in top:
            if v in (wrapped,) and refresh:
                continue
            if scroll and v in inner:
                continue
            if v == scroll and refresh:
                continue
            mode = 'weight' if screen else 'plain'
            if v == scroll:
                mode = 'weight' if screen else 'fixed'
            lines.extend(emit_top(v, 1, mode))
        if root_tag:
            lines.append('</LinearLayout>\n</%s>\n' % root_tag)
        else:
            lines.append(self._root_close)
        return ''.join(lines)

    def refresh_target(self, ids, refresh, lists):
        """The list a refresh layout wraps: the one bound right after it (bindings follow the
        layout order), else the last list."""
        if not lists:
            return None
        side = re.compile(r'state|tab|type|filter|menu|title|head|top|category|class|label', re.I)
        main = [l for l in lists if not side.search(l)]
        lists = main or lists
        best = None
        for ri in ids[refresh]:
            for l in lists:
                for li in ids[l]:
                    if li['pos'][0] == ri['pos'][0] and li['pos'][1] > ri['pos'][1]:
                        d = li['pos'][1] - ri['pos'][1]
                        if best is None or d < best[0]:
                            best = (d, l)
        return best[1] if best else lists[-1]

    def size_attrs(self, v, info, mode):
        big = info.get('list') or info.get('pager') or info.get('web') or info.get('container') \
            or info.get('refresh') or info.get('scroll')
        w, h, extra = 'match_parent', 'wrap_content', ''
        if info.get('adds') and not big:
            big = mode == 'weight'
        if mode == 'fill':
            h = 'match_parent'
        elif big or mode == 'fixed':
            if mode == 'weight':
                h, extra = '0dp', ' android:layout_weight="1"'
            elif info.get('list') and mode in ('plain', 'inscroll'):
                h = 'wrap_content'
            else:
                h = '240dp'
        elif info.get('image'):
            w = h = '48dp'
        elif info['type'] == 'android.view.View':
            h = '1dp' if v and re.search(r'line|divider|split|space', v, re.I) else '40dp'
        return w, h, extra

    def open_group(self, v, info, depth, mode):
        tag, cls = self.tag(info['type'])
        ind = '    ' * depth
        w, h, extra = self.size_attrs(v, info, mode)
        a = ['%s<%s' % (ind, tag)]
        if cls:
            a.append('%s    class="%s"' % (ind, cls))
        a.append('%s    android:id="@+id/%s"' % (ind, v))
        a.append('%s    android:layout_width="%s"' % (ind, w))
        a.append('%s    android:layout_height="%s"%s' % (ind, h, extra and '\n%s   %s' % (ind, extra)))
        if self.is_a(info['type'], {'android.widget.LinearLayout'}) and not info.get('scroll'):
            a.append('%s    android:orientation="vertical"' % ind)
        return '\n'.join(a) + '>\n'

    def element(self, v, info, depth, mode, label=None):
        tag, cls = self.tag(info['type'])
        ind = '    ' * depth
        w, h, extra = self.size_attrs(v, info, mode)
        a = ['%s<%s' % (ind, tag)]
        if cls:
            a.append('%s    class="%s"' % (ind, cls))
        if v:
            a.append('%s    android:id="@+id/%s"' % (ind, v))
        a.append('%s    android:layout_width="%s"' % (ind, w))
        a.append('%s    android:layout_height="%s"' % (ind, h))
        if extra:
            a.append('%s   %s' % (ind, extra))
        if info.get('edit'):
            a.append('%s    android:hint="%s"' % (ind, xml_escape(humanise(v))))
        elif info.get('text') and not info.get('sets_text'):
            a.append('%s    android:text="%s"' % (ind, xml_escape(label or humanise(v))))
        if info['type'] == 'android.view.View':
            a.append('%s    android:background="#DDDDDD"' % ind)
        elif info.get('group') and not info.get('list') and not info.get('pager') and not info.get('web') \
                and not info.get('container') and mode != 'fill':
            a.append('%s    android:minHeight="40dp"' % ind)
        if self.is_a(info['type'], {'android.widget.LinearLayout'}) and info.get('group'):
            a.append('%s    android:orientation="vertical"' % ind)
        return '\n'.join(a) + ' />\n'


# ---------------------------------------------------------------------------------------------
# Values
# ---------------------------------------------------------------------------------------------

# Strings whose text the code compares against a literal (showErrorTip(getString(R.string.x))
# followed by switch (msg) { case "...": }): they must hold exactly that literal.
CODE_DICTATED_STRINGS = {
    'no_more_data': '\u65e0\u66f4\u591a\u6570\u636e',
    'nomoredata': '\u65e0\u66f4\u591a\u6570\u636e',
    'net_error': '\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u8fde\u63a5',
    'search_no_result': '\u672a\u627e\u5230\u5339\u914d\u7684\u5185\u5bb9',
    'no_attention_facilitator': '\u8fd8\u6ca1\u6709\u5173\u6ce8\u7684\u4e59\u65b9',
    'no_collection_demeand': '\u8fd8\u6ca1\u6709\u6536\u85cf\u7684\u8ba2\u5355',
}

NAMED_COLOURS = {
    'white': '#FFFFFF', 'black': '#000000', 'red': '#F44336', 'transparent': '#00000000',
    'colorPrimary': '#3F51B5', 'colorPrimaryDark': '#303F9F', 'colorAccent': '#FF4081',
    'app_bg_color': '#F2F2F2', 'bg_app': '#F5F5F5', 'comment_bg': '#FFF8E1',
    'first_content_color': '#333333', 'second_content_color': '#666666',
    'third_content_color': '#888888', 'fourth_content_color': '#999999', 'textcolor3': '#333333',
    'color1': '#1A1A1A', 'color7': '#777777', 'prompt_color': '#8A8A8A',
    'number_color': '#FF6F00', 'pay_red_num': '#E53935', 'error_time_color': '#D32F2F',
    'buttom_color': '#2F80ED', 'btn_blue': '#1E88E5', 'dymamic_blue': '#42A5F5',
    'partingLineColor': '#E5E5E5', 'submit_works_bg': '#E8F5E9',
    'submit_works_text_color': '#2E7D32', 'll_bg_Button': '#FFF3E0', 'tv_bg_Button': '#E65100',
    'll_bg_unButton': '#EEEEEE', 'tv_bg_unButton': '#757575',
}


def colour_value(name):
    if name in NAMED_COLOURS:
        return NAMED_COLOURS[name]
    m = re.match(r'c_([0-9a-fA-F]{2})_([0-9a-fA-F]{2})_([0-9a-fA-F]{2})(?:_([0-9a-fA-F]{2}))?$', name)
    if m:
        return '#' + ''.join(g for g in m.groups() if g).upper()
    m = re.match(r'c_([0-9a-fA-F]{2})_(\w+)$', name)
    if m and (m.group(2) in NAMED_COLOURS or m.group(2) == 'color_primary'):
        base = NAMED_COLOURS.get(m.group(2), NAMED_COLOURS['colorPrimary'])
        return '#' + m.group(1).upper() + base[1:7]
    m = re.search(r'([0-9a-fA-F]{6})$', name)
    if m and re.match(r'colou?r_', name):
        return '#' + m.group(1).upper()
    light = re.search(r'bg|background', name, re.I) is not None
    return name_colour(name, light)


TA_FORMATS = {
    'getString': 'string', 'getText': 'string', 'getNonResourceString': 'string',
    'getColor': 'color', 'getColorStateList': 'color',
    'getDimension': 'dimension', 'getDimensionPixelSize': 'dimension',
    'getDimensionPixelOffset': 'dimension', 'getLayoutDimension': 'dimension',
    'getBoolean': 'boolean', 'getInt': 'integer', 'getInteger': 'integer', 'getFloat': 'float',
    'getDrawable': 'reference', 'getResourceId': 'reference', 'getFraction': 'fraction',
}


def lib_attr_names():
    """attr names the library res dirs already define (declare those without a format)."""
    names = set()
    if not os.path.isdir(LIB_RES_DIRS):
        return names
    for dp, dn, fn in os.walk(LIB_RES_DIRS):
        dn.sort()
        if not os.path.basename(dp).startswith('values'):
            continue
        for f in sorted(fn):
            if f.endswith('.xml'):
                with open(os.path.join(dp, f), encoding='utf-8', errors='replace') as fh:
                    names.update(re.findall(r'<attr\s+name="([\w:]+)"', fh.read()))
    return {n for n in names if ':' not in n}


def styleables(project, refs):
    """{styleable: [(attr, formats)]} in index order, from the TypedArray reads."""
    used = {r.name for r in refs if r.rtype == 'styleable'}
    by_file = defaultdict(set)
    for r in refs:
        if r.rtype == 'styleable' and re.search(r'obtainStyledAttributes\([^;]*$',
                                                 r.jf.clean[max(0, r.pos - 200):r.pos]):
            by_file[r.jf].add(r.name)
    tops = set()
    for names in by_file.values():
        tops |= names
    result = OrderedDict()
    named = defaultdict(list)
    for n in sorted(used - tops):
        base = max((t for t in tops if n.startswith(t + '_')), key=len, default=None)
        if base:
            named[base].append(n[len(base) + 1:])
        else:
            tops.add(n)
    for st in sorted(tops):
        idx = {}
        hints = {}
        attrs_named = OrderedDict()
        for jf in sorted(by_file, key=lambda f: f.rel):
            if st not in by_file[jf]:
                continue
            s = jf.clean
            vars_ = set(re.findall(r'\bTypedArray\s+([\w$]+)', s)) | set(
                re.findall(r'([\w$]+)\s*=\s*[\w$.()]*obtainStyledAttributes\(', s))
            for v in sorted(vars_):
                for m in re.finditer(r'\b%s\s*\.\s*(get\w+)\(\s*(\d+|R\.styleable\.(\w+))' % re.escape(v), s):
                    fmt = TA_FORMATS.get(m.group(1))
                    if not fmt:
                        continue
                    if m.group(3):
                        an = m.group(3)[len(st) + 1:] if m.group(3).startswith(st + '_') else m.group(3)
                        attrs_named.setdefault(an, set()).add(fmt)
                        continue
                    i = int(m.group(2))
                    idx.setdefault(i, set()).add(fmt)
                    if not hints.get(i):
                        hints[i] = attr_hint(s, m.start())
        attrs = []
        if idx:
            seen = set()
            for i in range(max(idx) + 1):
                h = hints.get(i) or 'attr%d' % i
                base = st[0].lower() + st[1:] + '_' + h
                nm, k = base, 2
                while nm in seen:
                    nm, k = '%s%d' % (base, k), k + 1
                seen.add(nm)
                attrs.append((nm, idx.get(i, {'string'})))
        for an in named.get(st, []):
            attrs_named.setdefault(an, set())
        for an, f in attrs_named.items():
            attrs.append((an, f or {'reference'}))
        result[st] = attrs
    return result


def attr_hint(s, pos):
    """A readable attr name from the statement reading the value."""
    a = max(s.rfind(';', 0, pos), s.rfind('{', 0, pos), s.rfind('}', 0, pos)) + 1
    stmt = s[a:pos]
    m = re.search(r'(?:boolean|int|float|String|Drawable|long)\s+([\w$]+)\s*=', stmt)
    if not m:
        m = re.search(r'(?:this\.)?([\w$]+)\s*=\s*(?:\(\w+\)\s*)?[^=]*$', stmt)
    if not m:
        m = re.search(r'([\w$]+)\s*\.\s*(set\w+)\s*\([^;]*$', stmt)
        if m:
            n = re.sub(r'^m(?=[A-Z])', '', m.group(1)) + m.group(2)[3:]
            return n[0].lower() + n[1:]
    if m:
        n = re.sub(r'^m(?=[A-Z])', '', m.group(1))
        return n[0].lower() + n[1:]
    return None


def string_args(refs):
    """Most format arguments passed with getString(R.string.x, ...)."""
    out = defaultdict(int)
    for r in refs:
        if r.rtype != 'string':
            continue
        s = r.jf.clean
        head = s[max(0, r.pos - 40):r.pos]
        if re.search(r'getString\(\s*$', head):
            p = s.rfind('(', 0, r.pos)
            if p in r.jf.pairs:
                n = len(split_top(s[p + 1:r.jf.pairs[p]])) - 1
                out[r.name] = max(out[r.name], n)
    return out


def anim_xml(name):
    head = XML_HEAD + GEN_NOTE
    ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    if name == 'loading_animation':
        return head + ('<rotate %s\n    android:fromDegrees="0"\n    android:toDegrees="360"\n'
                       '    android:pivotX="50%%"\n    android:pivotY="50%%"\n'
                       '    android:duration="1000"\n    android:repeatCount="infinite"\n'
                       '    android:interpolator="@android:anim/linear_interpolator" />\n' % ns)
    if 'fade_in' in name:
        return head + '<alpha %s\n    android:fromAlpha="0.0"\n    android:toAlpha="1.0"\n    android:duration="300" />\n' % ns
    if 'fade_out' in name:
        return head + '<alpha %s\n    android:fromAlpha="1.0"\n    android:toAlpha="0.0"\n    android:duration="300" />\n' % ns
    if name == 'hold':
        return head + '<translate %s\n    android:fromXDelta="0"\n    android:toXDelta="0"\n    android:duration="300" />\n' % ns
    moves = {
        # name: (axis, from, to)
        'push_bottom_in': ('Y', '100%', '0'), 'push_bottom_out': ('Y', '0', '100%'),
        'slide_in_bottom': ('Y', '100%', '0'), 'slide_out_bottom': ('Y', '0', '100%'),
        'slide_out_to_right': ('X', '0', '100%'), 'slide_in_from_right': ('X', '100%', '0'),
        # the drop-down list slides down from the top when shown, back up when closed
        'pop_list_down': ('Y', '-100%', '0'), 'pop_list_top': ('Y', '0', '-100%'),
    }
    axis, a, b = moves.get(name, ('Y', '100%', '0') if 'in' in name.split('_') else ('Y', '0', '100%'))
    return head + ('<translate %s\n    android:from%sDelta="%s"\n    android:to%sDelta="%s"\n'
                   '    android:duration="300" />\n' % (ns, axis, a, axis, b))


DIALOG_STYLE = ('        <item name="android:windowBackground">@android:color/transparent</item>\n'
                '        <item name="android:windowNoTitle">true</item>\n'
                '        <item name="windowNoTitle">true</item>\n'
                '        <item name="android:windowIsFloating">true</item>\n'
                '        <item name="android:windowContentOverlay">@null</item>\n')


def style_xml(name):
    if name in ('picker_view_slide_anim',):
        return ('    <style name="%s">\n'
                '        <item name="android:windowEnterAnimation">@anim/slide_in_bottom</item>\n'
                '        <item name="android:windowExitAnimation">@anim/slide_out_bottom</item>\n'
                '    </style>\n' % name)
    if name == 'TopSheet':
        return ('    <style name="TopSheet">\n'
                '        <item name="android:windowEnterAnimation">@anim/fade_in</item>\n'
                '        <item name="android:windowExitAnimation">@android:anim/fade_out</item>\n'
                '    </style>\n')
    items = DIALOG_STYLE
    if name == 'loading_dialog':
        items += '        <item name="android:backgroundDimEnabled">false</item>\n'
    else:
        items += '        <item name="android:backgroundDimEnabled">true</item>\n'
    if name == 'BottomDialog':
        items += '        <item name="android:windowAnimationStyle">@style/picker_view_slide_anim</item>\n'
    return ('    <style name="%s" parent="Theme.AppCompat.Light.Dialog">\n%s    </style>\n'
            % (name, items))


# ---------------------------------------------------------------------------------------------
# Main
# ---------------------------------------------------------------------------------------------

BG_WORDS = re.compile(r'bg|banner|guide|shape|fillet|default|pic|img|head|photo|button|'
                      r'stoke|r3|radius|ranking|ee_', re.I)


def keep_existing(path, pattern, default):
    if os.path.exists(path):
        with open(path, encoding='utf-8') as f:
            m = re.search(pattern, f.read(), re.S)
        if m:
            return m.group(0)
    return default


SUPER_ACTIVITY = 'com.ralrivio.parallelwitkey.base.SuperActivity'
BAR_IDS = ('app_bar_layout', 'toolbar', 'title')
BAR_XML = ('%(i)s<com.google.android.material.appbar.AppBarLayout\n'
           '%(i)s    android:id="@+id/app_bar_layout"\n'
           '%(i)s    android:layout_width="match_parent"\n'
           '%(i)s    android:layout_height="wrap_content">\n'
           '%(i)s    <androidx.appcompat.widget.Toolbar\n'
           '%(i)s        android:id="@+id/toolbar"\n'
           '%(i)s        android:layout_width="match_parent"\n'
           '%(i)s        android:layout_height="wrap_content">\n'
           '%(i)s        <TextView\n'
           '%(i)s            android:id="@+id/title"\n'
           '%(i)s            android:layout_width="wrap_content"\n'
           '%(i)s            android:layout_height="wrap_content"\n'
           '%(i)s            android:textSize="18sp" />\n'
           '%(i)s    </androidx.appcompat.widget.Toolbar>\n'
           '%(i)s</com.google.android.material.appbar.AppBarLayout>\n')


def bar_layouts(project, lb):
    """Layouts that SuperActivity.initBar() searches for its app bar, toolbar and title: its own
    activity_super and the getLayoutId() layout of every activity built on it."""
    out = {'activity_super'}
    for jf in project.files:
        for sc in jf.scopes:
            if sc.fqn and sc.fqn != SUPER_ACTIVITY and lb.is_a(sc.fqn, {SUPER_ACTIVITY}):
                body = jf.clean[sc.start:sc.end]
                m = re.search(r'\bint\s+getLayoutId\s*\(\s*\)\s*\{\s*return\s+R\.layout\.(\w+)', body)
                if m:
                    out.add(m.group(1))
    return out


def generate(report=False):
    project = Project(SRC_DIRS)
    an = Analysis(project)
    lb = LayoutBuilder(an)
    lb.bar_layouts = bar_layouts(project, lb)
    w = Writer(RES)
    names = an.by_type

    # layouts
    for L in sorted(names['layout']):
        w.write('layout/%s.xml' % L, lb.build(L))

    # strings (app_name kept as it is)
    strings_path = os.path.join(RES, 'values', 'strings.xml')
    app_name = keep_existing(strings_path, r'<string name="app_name">.*?</string>',
                             '<string name="app_name">Parallel Witkey</string>')
    nargs = string_args(an.refs)
    out = [XML_HEAD, GEN_NOTE, '<resources>\n', '    %s\n' % app_name]
    for n in sorted(names['string'] - {'app_name'}):
        text = CODE_DICTATED_STRINGS.get(n) or humanise(n)
        if nargs.get(n):
            text += ' ' + ' '.join('%%%d$s' % (i + 1) for i in range(nargs[n]))
        out.append('    <string name="%s">%s</string>\n' % (n, xml_escape(text)))
    out.append('</resources>\n')
    w.write('values/strings.xml', ''.join(out))

    # colours
    out = [XML_HEAD, GEN_NOTE, '<resources>\n']
    for n in sorted(names['color']):
        out.append('    <color name="%s">%s</color>\n' % (n, colour_value(n)))
    out.append('</resources>\n')
    w.write('values/colors.xml', ''.join(out))

    # dimens (none used today)
    if names['dimen']:
        out = [XML_HEAD, GEN_NOTE, '<resources>\n']
        for n in sorted(names['dimen']):
            m = re.search(r'(\d+)', n)
            out.append('    <dimen name="%s">%sdp</dimen>\n' % (n, m.group(1) if m else '16'))
        out.append('</resources>\n')
        w.write('values/dimens.xml', ''.join(out))

    # ids not placed in any layout or menu
    menu_ids = set()
    for v in an.menu_ids.values():
        menu_ids |= v
    loose = sorted(an.unplaced - menu_ids)
    out = [XML_HEAD, GEN_NOTE, '<resources>\n']
    for n in loose:
        out.append('    <item type="id" name="%s" />\n' % n)
    out.append('</resources>\n')
    w.write('values/ids.xml', ''.join(out))

    # styles (AppTheme kept as it is)
    styles_path = os.path.join(RES, 'values', 'styles.xml')
    app_theme = keep_existing(styles_path, r'[ \t]*<style name="AppTheme".*?</style>\n?',
                              '    <style name="AppTheme" parent="Theme.AppCompat.Light.NoActionBar" />\n')
    out = [XML_HEAD, GEN_NOTE, '<resources>\n', app_theme.rstrip('\n') + '\n']
    for n in sorted(names['style'] - {'AppTheme'}, key=lambda x: (x != 'picker_view_slide_anim', x)):
        out.append(style_xml(n))
    out.append('</resources>\n')
    w.write('values/styles.xml', ''.join(out))

    # attrs
    libattrs = lib_attr_names()
    st = styleables(project, an.refs)
    out = [XML_HEAD, GEN_NOTE,
           '<!-- Some custom views read these by index: the attrs of each styleable are\n'
           '     declared in index order (aapt numbers new attrs in declaration order). -->\n',
           '<resources>\n']
    declared = {}
    # styleables read only by index first, so that their attrs get ids in index order
    order = sorted(st, key=lambda k: (any(not a[0].startswith(k[0].lower() + k[1:] + '_') for a in st[k]), k))
    for k in order:
        out.append('    <declare-styleable name="%s">\n' % k)
        for an_, fmts in st[k]:
            if an_ in libattrs or an_ in declared:
                out.append('        <attr name="%s" />\n' % an_)
            else:
                fm = '|'.join(sorted(fmts))
                declared[an_] = fm
                out.append('        <attr name="%s" format="%s" />\n' % (an_, fm))
        out.append('    </declare-styleable>\n')
    out.append('</resources>\n')
    w.write('values/attrs.xml', ''.join(out))

    # anims
    for n in sorted(names['anim']):
        w.write('anim/%s.xml' % n, anim_xml(n))

    # menus
    for n in sorted(names['menu']):
        out = [XML_HEAD, GEN_NOTE, '<menu xmlns:android="http://schemas.android.com/apk/res/android">\n']
        for i in sorted(an.menu_ids.get(n, ())):
            out.append('    <item\n        android:id="@+id/%s"\n        android:title="%s"\n'
                       '        android:showAsAction="ifRoom" />\n' % (i, humanise(i)))
        out.append('</menu>\n')
        w.write('menu/%s.xml' % n, ''.join(out))

    # art
    for kind in ('mipmap', 'drawable'):
        for n in sorted(names[kind]):
            if n.startswith('selector_'):
                on, off = n + '_on', n + '_off'
                w.write('%s/%s.png' % (kind, on), solid_png(name_colour(on + 'x')))
                w.write('%s/%s.png' % (kind, off), solid_png('#BDBDBD'))
                w.write('%s/%s.xml' % (kind, n), XML_HEAD + GEN_NOTE + (
                    '<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
                    '    <item android:state_checked="true" android:drawable="@%s/%s" />\n'
                    '    <item android:state_selected="true" android:drawable="@%s/%s" />\n'
                    '    <item android:state_pressed="true" android:drawable="@%s/%s" />\n'
                    '    <item android:drawable="@%s/%s" />\n'
                    '</selector>\n' % (kind, on, kind, on, kind, on, kind, off)))
            else:
                bg = BG_WORDS.search(n) is not None
                w.write('%s/%s.png' % (kind, n),
                        solid_png(name_colour(n, light=bg), 'square' if bg else 'circle'))

    # remove what an earlier run generated and this one did not
    for dp, dn, fn in os.walk(RES):
        for f in fn:
            path = os.path.normpath(os.path.join(dp, f))
            if path in w.written:
                continue
            kind = os.path.basename(dp).split('-')[0]
            stale = False
            if f.endswith('.png') and kind in ('mipmap', 'drawable'):
                stale = True
            elif f.endswith('.xml'):
                with open(path, encoding='utf-8', errors='replace') as fh:
                    stale = 'Generated by tools/genres.py' in fh.read(400)
            if stale:
                os.remove(path)

    summary = OrderedDict((k, len(names[k])) for k in sorted(names) if names[k])
    print('generated res for: ' + ', '.join('%s %d' % kv for kv in summary.items()))
    print('ids placed in layouts: %d, in menus: %d, only in values/ids.xml: %d'
          % (len(an.id_layouts), len(menu_ids), len(loose)))
    if report:
        print('\nlayouts without any id the code looks up: ' +
              ', '.join(sorted(L for L in names['layout'] if not an.occ.get(L))))
        print('\nids not attributed to any layout (the class that uses them):')
        for i in loose:
            print('  %s: %s' % (i, ', '.join(sorted(an.unattributed.get(i, ())))))
        print('\nnotes:')
        for n in an.notes:
            print('  ' + n)
        print('\ntype conflicts (most specific kept):')
        for c in lb.conflicts:
            print('  ' + c)
    return an


def check(outdir):
    """Compare an aapt run's R.java / R.txt with the fields the sources use."""
    project = Project(SRC_DIRS)
    refs = set()
    for jf in project.files:
        for m in RREF_RE.finditer(jf.clean):
            refs.add((m.group(1), m.group(2)))
    rjava = None
    for dp, dn, fn in os.walk(outdir):
        if 'R.java' in fn and dp.replace(os.sep, '.').endswith(APP_PKG):
            rjava = os.path.join(dp, 'R.java')
    fields = set()
    with open(rjava, encoding='utf-8') as f:
        cur = None
        for line in f:
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                cur = m.group(1)
            m = re.match(r'\s*public static final int(?:\[\])? (\w+)\s*=', line)
            if m and cur:
                fields.add((cur, m.group(1)))
    missing = sorted(refs - fields)
    byt = defaultdict(int)
    for t, n in refs:
        byt[t] += 1
    print('R fields used by the sources: %d (%s)' % (len(refs), ', '.join('%s %d' % kv for kv in sorted(byt.items()))))
    print('defined in %s: %d, missing: %d' % (os.path.relpath(rjava, outdir), len(refs) - len(missing), len(missing)))
    for t, n in missing:
        print('  missing R.%s.%s' % (t, n))
    # styleable order: index-read attrs must sit at their index
    st = styleables(project, [Ref(jf, m.group(1), m.group(2), m.start()) for jf in project.files
                              for m in RREF_RE.finditer(jf.clean)])
    rtxt = os.path.join(outdir, 'R.txt')
    bad = 0
    if os.path.exists(rtxt):
        with open(rtxt, encoding='utf-8') as f:
            txt = f.read()
        for k, attrs in st.items():
            for i, (a, _) in enumerate(attrs):
                m = re.search(r'int styleable %s_%s (\d+)' % (re.escape(k), re.escape(a)), txt)
                if not a.startswith(k[0].lower() + k[1:] + '_'):
                    continue
                if not m or int(m.group(1)) != i:
                    bad += 1
                    print('  styleable %s: %s is at %s, code reads it at %d' % (k, a, m and m.group(1), i))
        print('styleables: %d, attrs out of index order: %d' % (len(st), bad))
    return len(missing) + bad


if __name__ == '__main__':
    if '--check' in sys.argv:
        sys.exit(1 if check(sys.argv[sys.argv.index('--check') + 1]) else 0)
    generate(report='--report' in sys.argv)
