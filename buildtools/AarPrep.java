/*
 * Reads key=value options into a static map, then runs main through five phases over the copied
 * AAR tree, with small helpers that rewrite resource XML by regex. The static prefix is set once
 * in main and is read by prefixName, renameLegacy and the R-table lookup, so it must be set before
 * any renaming. The phases depend on their order. Every legacy definition is collected into one
 * map before any library is renamed, so a reference in one legacy library to a resource of another
 * still gets the prefix. aapt must finish before the last phase reads its R.txt back from the work
 * directory.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Turns the AARs that maven-dependency-plugin copied (repository layout) into what javac and
 * Robolectric need, with Debian's aapt (v1):
 *  1. unpacks every AAR; the classes of classes.jar and libs/*.jar go into target/classes;
 *  2. fixes AAR res/ for aapt v1 (<id name>, format= on android: attrs, forward @id refs);
 *  3. old support-library AARs (legacy groups) get their resources renamed with a prefix, so that
 *     they can live in one resource table beside androidx/material (same names, other classes in
 *     layouts, clashing attr formats); attrs and ids stay shared;
 *  4. runs aapt package once: -S app res, then androidx/material res, then the renamed legacy res;
 *     it writes the app's R.java, R.txt (all ids) and the resource .ap_ for Robolectric;
 *  5. writes each library package's R.java with just the symbols of that AAR's R.txt and the ids
 *     of the final table (legacy names mapped to their prefixed resources). extraPackages=true
 *     makes aapt write the modern libraries' R instead (--extra-packages; 2x the build time).
 * Run with: java AarPrep.java key=value ...   (JDK 11+, no dependencies)
 */
public class AarPrep {
    /**
     * Resource directory types that hold one file per resource. The qualifier after the first
     * hyphen is cut off before the lookup, so drawable-hdpi counts as drawable. Resources in these
     * directories are renamed by file name, not by a name= attribute.
     */
    static final Set<String> FILE_TYPES = Set.of("anim", "animator", "color", "drawable", "font",
            "interpolator", "layout", "menu", "mipmap", "raw", "transition", "xml");
    /**
     * The whitespace required before package keeps an attribute whose name merely ends in package
     * from matching. Only the first match is used.
     */
    static final Pattern PKG = Pattern.compile("\\spackage\\s*=\\s*\"([^\"]+)\"");

    /**
     * Filled once from the command line, where a key given twice keeps its last value. It is read
     * through req or getOrDefault.
     */
    static Map<String, String> opt = new HashMap<>();
    /**
     * Also prepended when looking up a legacy symbol that is neither attr nor id in the final
     * table.
     */
    static String prefix;

    /**
     * One unpacked AAR. pkg stays null when the AAR has no manifest or no package attribute, and
     * such a library gets no R class. res is set even when that directory does not exist, so every
     * use checks Files.isDirectory first.
     */
    static final class Lib {
        String group, artifact, pkg;
        Path dir, res;
        boolean legacy;
        public String toString() { return group + ":" + artifact; }
    }

    public static void main(String[] args) throws Exception {
        // Only the first '=' splits, so a value may itself contain '='. An argument with no '='
        // makes indexOf return -1, and substring(0, -1) then throws
        // StringIndexOutOfBoundsException.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        // req throws IllegalArgumentException for an absent key, and these calls come before
        // anything is deleted.
        Path aars = Paths.get(req("aars")), work = Paths.get(req("work")), classes = Paths.get(req("classes"));
        Path gen = Paths.get(req("gen")), apk = Paths.get(req("apk")), manifest = Paths.get(req("manifest"));
        Path appRes = Paths.get(req("res"));
        prefix = opt.getOrDefault("legacyPrefix", "sup_");
        // Each entry matches its group and any dotted subgroup. An entry starting with '=' matches
        // only that exact group.
        List<String> legacyGroups = Arrays.asList(opt.getOrDefault("legacyGroups", "com.android.support,android.arch").split(","));

        // Clears work and gen so that unpacked libraries, renamed files and R.java from an earlier
        // run cannot leak in. classes is only created and never cleared here, so its class files
        // accumulate across runs.
        deleteTree(work); deleteTree(gen);
        Files.createDirectories(work); Files.createDirectories(gen); Files.createDirectories(classes);

        // 1. unpack
        List<Path> aarFiles;
        try (Stream<Path> s = Files.walk(aars)) {
            // Sorting gives a stable order. That order decides the order of -S directories among
            // libraries, and which jar's copy of a duplicate class survives.
            aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        List<Lib> libs = new ArrayList<>();
        for (Path f : aarFiles) {
            // Example: com/foo/bar/1.0/bar-1.0.aar has n = 5. Index n - 3 = 2 gives the artifact
            // bar, and indices 0..1 join into the group com.foo.
            Path rel = aars.relativize(f); int n = rel.getNameCount(); // g/r/o/u/p/artifact/version/file.aar
            Lib l = new Lib();
            l.artifact = rel.getName(n - 3).toString();
            l.group = IntStream.range(0, n - 3).mapToObj(i -> rel.getName(i).toString()).collect(Collectors.joining("."));
            // With the default list, android.arch.lifecycle matches android.arch through the dot
            // prefix, while android.archive does not, because the dot is required. An entry
            // "=android.arch" would match android.arch but not android.arch.lifecycle.
            l.legacy = legacyGroups.stream().anyMatch(g -> g.startsWith("=") ? l.group.equals(g.substring(1)) // "=group": that group alone
                    : l.group.equals(g) || l.group.startsWith(g + "."));
            // The directory name holds group and artifact but no version, so two versions of one
            // artifact unpack into the same directory, and the later one in sorted order
            // overwrites files.
            l.dir = work.resolve("libs").resolve(l.group + "_" + l.artifact);
            unzip(f, l.dir);
            // Classes of every AAR land in one shared directory. With REPLACE_EXISTING, a class
            // found in several jars keeps the copy from the last jar unpacked.
            for (Path jar : jarsIn(l.dir)) unzipClasses(jar, classes);
            Path m = l.dir.resolve("AndroidManifest.xml");
            if (Files.exists(m)) { Matcher mm = PKG.matcher(read(m)); if (mm.find()) l.pkg = mm.group(1); }
            l.res = l.dir.resolve("res");
            libs.add(l);
        }
        // matchOne returns null when the app manifest has no package attribute. appPkg is then
        // null, and the l.pkg.equals(appPkg) checks below are simply false.
        String appPkg = matchOne(PKG, read(manifest));

        // 2. aapt v1 fixes, all libraries
        for (Lib l : libs) if (Files.isDirectory(l.res)) fixForAaptV1(l.res);

        // 3. legacy renaming
        List<Lib> legacy = libs.stream().filter(l -> l.legacy && Files.isDirectory(l.res)).collect(Collectors.toList());
        // Names of attrs that the app and the non-legacy libraries define. Legacy definitions of
        // these names are dropped later, so the merged table holds one definition of each.
        Set<String> modernAttrs = new HashSet<>();
        for (Lib l : libs) if (!l.legacy && Files.isDirectory(l.res)) collectDefinedAttrs(l.res, modernAttrs);
        if (Files.isDirectory(appRes)) collectDefinedAttrs(appRes, modernAttrs);
        Map<String, Set<String>> legacyDefs = new HashMap<>();
        // The sets are gathered from every legacy library before any renaming starts, so a name is
        // prefixed everywhere if any legacy library defines it.
        for (Lib l : legacy) collectDefs(l.res, legacyDefs);
        // Rewrites the files in place. It needs the complete union from the loop above, and the
        // aapt v1 rewrites have already been applied.
        for (Lib l : legacy) renameLegacy(l.res, legacyDefs, modernAttrs);

        // 4. aapt
        LinkedHashSet<String> modernPkgs = new LinkedHashSet<>();   // only for extraPackages=true
        // The app's own package and legacy packages are left out. LinkedHashSet keeps first-seen
        // order and drops a package that several AARs share.
        for (Lib l : libs) if (l.pkg != null && !l.pkg.equals(appPkg) && !l.legacy) modernPkgs.add(l.pkg);
        // -f overwrites existing output, -m creates package directories under the -J directory,
        // and --auto-add-overlay lets later -S directories add resources rather than only override
        // them.
        List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", manifest.toString(), "-I", req("framework")));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        // Two passes over the same sorted list. The first emits non-legacy libraries and the
        // second legacy ones, so the sorted unpack order holds within each group.
        for (boolean leg : new boolean[] {false, true})           // priority: app, modern, legacy
            for (Lib l : libs) if (l.legacy == leg && Files.isDirectory(l.res)) { cmd.add("-S"); cmd.add(l.res.toString()); }
        String assets = opt.get("assets");
        if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
        // --output-text-symbols writes R.txt into work, and that file holds the final ids read
        // back below.
        cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", work.toString()));
        boolean extra = Boolean.parseBoolean(opt.getOrDefault("extraPackages", "false"));
        // appPackages: source packages of the app's own tree that read the app's resources through
        // an R of their own package (aapt writes a copy of the app R for each)
        LinkedHashSet<String> extraPkgs = new LinkedHashSet<>();
        if (extra) extraPkgs.addAll(modernPkgs);
        // Blank entries, including the empty default, are skipped, and the others are trimmed.
        // Entries can repeat packages already taken from modernPkgs without duplicating them.
        for (String p : opt.getOrDefault("appPackages", "").split(",")) if (!p.isBlank()) extraPkgs.add(p.trim());
        if (!extraPkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPkgs)); }
        // Saved before the run so that the error message on failure can point to the exact
        // command.
        Files.write(work.resolve("aapt-command.txt"), String.join(" ", cmd).getBytes(StandardCharsets.UTF_8));
        // inheritIO sends aapt's output to this console. waitFor blocks until aapt exits, and a
        // nonzero exit stops the run before any library R is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed; command in " + work.resolve("aapt-command.txt"));

        // 5. R classes of the libraries: only the symbols each AAR's R.txt lists, with the ids of
        //    the final table (legacy names map to their prefixed resources). Much less to compile
        //    than aapt's --extra-packages (a full copy of the table per package).
        Map<String, String[]> table = new HashMap<>();
        // A line such as "int string app_name 0x7f0b0001" is keyed as string/app_name. The split
        // limit of 4 keeps an int[] value such as "{ 0x7f010001, 0x7f010002 }" whole in the fourth
        // part.
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] p4 = line.split(" ", 4);
            if (p4.length == 4) table.put(p4[1] + "/" + p4[2], p4);
        }
        // Both maps are sorted. Sorting keys by "type/name" puts all entries of one type next to
        // each other, which writeR needs in order to open one inner class per type.
        Map<String, TreeMap<String, String>> perPkg = new TreeMap<>();   // pkg -> "type/name" -> decl
        List<String> missing = new ArrayList<>();
        for (Lib l : libs) {
            // Skipped: libraries without a package, the app's own package (aapt already wrote that
            // R), and, when extraPackages is set, the modern libraries whose R aapt wrote itself.
            if (l.pkg == null || l.pkg.equals(appPkg) || (extra && !l.legacy)) continue;
            Path r = l.dir.resolve("R.txt");
            if (!Files.exists(r)) continue;
            // AARs that share a package merge into one R. A symbol listed twice keeps the last
            // declaration.
            TreeMap<String, String> out = perPkg.computeIfAbsent(l.pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(r)) {
                String[] p4 = line.split(" ", 4);
                // Lines with fewer than three parts, such as blank lines, are skipped. Only type
                // and name come from the library's file; the declared type and value come from the
                // final table.
                if (p4.length < 3) continue;
                String type = p4[1], name = p4[2];
                boolean shared = type.equals("attr") || type.equals("id");
                // Legacy attrs and ids were never prefixed, so they are looked up as they stand. A
                // legacy string ok is looked up as string/sup_ok with the default prefix, but the
                // generated field keeps the name ok.
                String[] e = table.get(type + "/" + (l.legacy && !shared ? prefix + name : name));
                // An absent symbol is only collected for the warning below and gets no field.
                if (e == null) { missing.add(l + " " + type + "/" + name); continue; }
                // An int[] value "{ 0x7f010001, 0x7f010002 }" loses its braces and is rebuilt as
                // "{ 0x7f010001, 0x7f010002 }", a Java array initializer. Other values are used as
                // they are.
                String value = e[0].equals("int[]") ? "{ " + e[3].replaceAll("[{}]", "").trim() + " }" : e[3];
                out.put(type + "/" + name, "    public static final " + e[0] + " " + name + " = " + value + ";");
            }
        }
        // One R.java is written per package, in sorted package order.
        for (Map.Entry<String, TreeMap<String, String>> e : perPkg.entrySet()) writeR(gen, e.getKey(), e.getValue());
        if (!missing.isEmpty()) System.out.println("[AarPrep] WARNING " + missing.size()
                + " R symbols of libraries are not in the table (NoSuchFieldError if used): " + missing);
        System.out.println("[AarPrep] " + libs.size() + " AARs (" + legacy.size() + " legacy with res renamed '"
                + prefix + "'), R classes for " + perPkg.size() + " library packages + " + appPkg);
    }

    /**
     * Relies on decls being sorted so that each type's entries are consecutive. A new inner class
     * opens whenever the type changes, and the previous one is closed first. Keys attr/a, attr/b,
     * string/x give class attr with two fields, then class string with one. An empty map gives an
     * R with no inner classes.
     */
    static void writeR(Path gen, String pkg, TreeMap<String, String> decls) throws IOException {
        StringBuilder out = new StringBuilder("/* generated by AarPrep from R.txt */\npackage " + pkg + ";\n\npublic final class R {\n");
        String open = null;
        for (Map.Entry<String, String> d : decls.entrySet()) {
            String type = d.getKey().substring(0, d.getKey().indexOf('/'));
            if (!type.equals(open)) {
                if (open != null) out.append("  }\n");
                out.append("  public static final class ").append(type).append(" {\n");
                open = type;
            }
            out.append(d.getValue()).append('\n');
        }
        if (open != null) out.append("  }\n");
        out.append("}\n");
        // The dots of the package become directories under gen.
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        write(f, out.toString());
    }

    // ---------------------------------------------------------------- aapt v1 fixes
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Together with the next pattern, this covers format and name in either order. Both match only
     * a self-closing tag carrying nothing but those two attributes.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"\\s*/>");
    static final Pattern ANDROID_ATTR_FORMAT2 = Pattern.compile("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"\\s*/>");

    static void fixForAaptV1(Path res) throws IOException {
        for (Path f : xmlFiles(res)) {
            String s = read(f), o = s;
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // Example: <id name="foo"/> becomes <item type="id" name="foo"/>.
                s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");   // aapt v1: no <id> tag
                s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("<attr name=\"$1\"/>");  // no format= on android: attrs
                s = ANDROID_ATTR_FORMAT2.matcher(s).replaceAll("<attr name=\"$1\"/>");
            } else {
                // Every reference becomes a declaration at the point where it is used. References
                // written @android:id/ do not contain ="@id/ and stay as they are.
                s = s.replace("=\"@id/", "=\"@+id/");   // aapt v1: no forward reference to a later @+id
            }
            if (!s.equals(o)) write(f, s);
        }
    }

    // ---------------------------------------------------------------- legacy renaming
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    /**
     * DOTALL with a lazy body makes each match one block, from its opening tag to the nearest
     * closing tag.
     */
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * \b stops the match inside a longer attribute name ending in name. Callers take only the
     * first match.
     */
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    /**
     * The alternation order matters. \b holds between string and -, so if string came before
     * string-array it would match the start of <string-array.
     */
    static final Pattern VALUE_DEF = Pattern.compile(
            "<(string-array|integer-array|string|dimen|color|bool|integer|style|plurals|array|fraction|drawable|declare-styleable)\\b([^>]*)>");
    /**
     * Group 1 holds all the item's attributes and group 2 the value of its type attribute.
     */
    static final Pattern ITEM_DEF = Pattern.compile("<item\\b([^>]*\\btype=\"([a-z-]+)\"[^>]*)>");
    static final Pattern REF = Pattern.compile(
            "@(anim|animator|array|bool|color|dimen|drawable|font|fraction|integer|interpolator|layout|menu|mipmap|plurals|raw|string|style|transition|xml)/([A-Za-z0-9_.]+)");
    /**
     * Matches only a parent given as a bare style name. A parent starting with @ or ? is left to
     * REF.
     */
    static final Pattern PARENT = Pattern.compile("(<style\\b[^>]*\\bparent=\")([^\"@?][^\"]*)\"");

    /**
     * string-array and integer-array map to array, so their names share one set with <array>
     * definitions.
     */
    static String valueType(String tag) {
        switch (tag) {
            case "string-array": case "integer-array": return "array";
            case "declare-styleable": return "styleable";
            default: return tag;
        }
    }

    /** attrs that a (modern) res defines: top-level ones (bare too), and styleable ones with a format or values */
    static void collectDefinedAttrs(Path res, Set<String> out) throws IOException {
        // Block spans are recorded first, and each attr is then classified by whether its start
        // lies inside a span. android: attrs are skipped. A bare <attr name="x"/> inside a
        // declare-styleable adds nothing. The same tag at top level adds x, as does one inside a
        // block that carries a format.
        for (Path f : xmlFiles(res)) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            String s = read(f);
            List<int[]> blocks = new ArrayList<>();
            Matcher d = STYLEABLE.matcher(s);
            while (d.find()) blocks.add(new int[] {d.start(), d.end()});
            Matcher m = ATTR_TAG.matcher(s);
            while (m.find()) {
                String name = matchOne(NAME, m.group(1));
                if (name == null || name.startsWith("android:")) continue;
                int at = m.start();
                boolean inStyleable = blocks.stream().anyMatch(r -> at >= r[0] && at < r[1]);
                // A body that contains any child element, such as enum or flag entries, counts as
                // a definition.
                boolean defines = m.group(1).contains("format=") || (m.group(3) != null && m.group(3).contains("<"));
                if (!inStyleable || defines) out.add(name);
            }
        }
    }

    /**
     * Reads only the top-level directories of res, taking the type as the directory name before
     * its first hyphen. values files record value tags under their resource type and items of
     * every type except id and attr. File directories record each file name up to its first dot,
     * so foo.9.png records foo.
     */
    static void collectDefs(Path res, Map<String, Set<String>> defs) throws IOException {
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path d : dirs) {
                String type = d.getFileName().toString().split("-")[0];
                if (type.equals("values")) {
                    for (Path f : xmlFiles(d)) {
                        String s = read(f);
                        Matcher m = VALUE_DEF.matcher(s);
                        while (m.find()) { String n = matchOne(NAME, m.group(2)); if (n != null) add(defs, valueType(m.group(1)), n); }
                        m = ITEM_DEF.matcher(s);
                        while (m.find()) {
                            String t = m.group(2), n = matchOne(NAME, m.group(1));
                            if (n != null && !t.equals("id") && !t.equals("attr")) add(defs, t, n);
                        }
                    }
                } else if (FILE_TYPES.contains(type)) {
                    try (DirectoryStream<Path> fs = Files.newDirectoryStream(d)) {
                        for (Path f : fs) add(defs, type, baseName(f));
                    }
                }
            }
        }
    }

    /**
     * Content is rewritten first and files are renamed afterwards, so a file's new name and every
     * reference to it get the same prefix. Each XML file is written back whether or not it
     * changed.
     */
    static void renameLegacy(Path res, Map<String, Set<String>> defs, Set<String> modernAttrs) throws IOException {
        for (Path f : xmlFiles(res)) {
            String s = read(f);
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                // Example: <string name="ok"> becomes <string name="sup_ok">. A declare-styleable
                // name is prefixed too, while the attrs inside it keep their names.
                s = replace(VALUE_DEF, s, m -> "<" + m.group(1) + prefixName(m.group(2)) + ">");
                // Items of type id or attr keep their names, matching the shared attrs and ids.
                s = replace(ITEM_DEF, s, m -> (m.group(2).equals("id") || m.group(2).equals("attr"))
                        ? m.group(0) : "<item" + prefixName(m.group(1)) + ">");
                // A bare parent is prefixed only if a legacy library defines a style of that name.
                // Any other parent keeps its name.
                s = replace(PARENT, s, m -> defs.getOrDefault("style", Set.of()).contains(m.group(2))
                        ? m.group(1) + prefix + m.group(2) + "\"" : m.group(0));
                // an attr that androidx/material defines too: keep theirs, drop the old definition
                // (inside a declare-styleable it becomes a plain reference, at top level it goes)
                s = dropModernAttrs(s, modernAttrs);
            }
            // Applies to every XML file, values and layouts alike. Only names in defs for that
            // type are prefixed, so references to modern resources are left alone.
            s = replace(REF, s, m -> defs.getOrDefault(m.group(1), Set.of()).contains(m.group(2))
                    ? "@" + m.group(1) + "/" + prefix + m.group(2) : m.group(0));
            write(f, s);
        }
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path d : dirs) {
                // Uses the same directory-type test as collectDefs, so exactly the file names it
                // recorded are renamed.
                if (!FILE_TYPES.contains(d.getFileName().toString().split("-")[0])) continue;
                List<Path> files;
                // The listing is collected before anything moves, so renamed files are not listed
                // and renamed a second time.
                try (Stream<Path> fs = Files.list(d)) { files = fs.collect(Collectors.toList()); }
                // Example: abc_foo.xml becomes sup_abc_foo.xml.
                for (Path f : files) Files.move(f, d.resolve(prefix + f.getFileName()));
            }
        }
    }

    /** Top level: delete an attr that androidx/material define too (even a bare one: it means
     *  "any format" to aapt v1 and clashes). Inside a declare-styleable: keep a bare reference. */
    static String dropModernAttrs(String s, Set<String> modernAttrs) {
        // Applies the top-level rule to the text between styleable blocks and the reference rule
        // to each block, then handles the tail after the last block. If s has no block, the whole
        // of s gets the top-level rule.
        StringBuilder out = new StringBuilder();
        Matcher d = STYLEABLE.matcher(s);
        int last = 0;
        while (d.find()) {
            out.append(replace(ATTR_TAG, s.substring(last, d.start()), m ->
                    modernAttrs.contains(matchOne(NAME, m.group(1))) ? "" : m.group(0)));
            out.append(replace(ATTR_TAG, d.group(), m -> {
                String n = matchOne(NAME, m.group(1));
                return modernAttrs.contains(n) ? "<attr name=\"" + n + "\"/>" : m.group(0);
            }));
            last = d.end();
        }
        out.append(replace(ATTR_TAG, s.substring(last), m ->
                modernAttrs.contains(matchOne(NAME, m.group(1))) ? "" : m.group(0)));
        return out.toString();
    }

    /**
     * Changes only the first name= attribute. quoteReplacement keeps a $ or \ in the prefix
     * literal, while $1 puts the old name back.
     */
    static String prefixName(String attrs) {
        return NAME.matcher(attrs).replaceFirst("name=\"" + Matcher.quoteReplacement(prefix) + "$1\"");
    }

    // ---------------------------------------------------------------- helpers
    interface Fn { String apply(Matcher m); }

    /**
     * Quoting fn's result makes any $ or \ in it literal text instead of group references.
     */
    static String replace(Pattern p, String s, Fn fn) {
        Matcher m = p.matcher(s); StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(fn.apply(m)));
        m.appendTail(sb); return sb.toString();
    }

    static void add(Map<String, Set<String>> m, String k, String v) { m.computeIfAbsent(k, x -> new HashSet<>()).add(v); }

    /**
     * Cuts at the first dot, not the last, so foo.9.png gives foo. A name without a dot is
     * returned whole.
     */
    static String baseName(Path f) { String n = f.getFileName().toString(); int i = n.indexOf('.'); return i < 0 ? n : n.substring(0, i); }

    /**
     * Returns group 1 of the first match, or null when nothing matches.
     */
    static String matchOne(Pattern p, String s) { Matcher m = p.matcher(s); return m.find() ? m.group(1) : null; }

    static String req(String k) { String v = opt.get(k); if (v == null) throw new IllegalArgumentException("missing " + k + "="); return v; }

    static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), StandardCharsets.UTF_8); }

    /**
     * Files.write with no options creates the file or truncates an existing one.
     */
    static void write(Path f, String s) throws IOException { Files.write(f, s.getBytes(StandardCharsets.UTF_8)); }

    /**
     * Walks the whole tree, so XML in nested directories is included.
     */
    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    static List<Path> jarsIn(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) out.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(out::add); }
        return out;
    }

    /**
     * Entries are resolved and normalized against dest. Any entry that would land outside dest,
     * such as ../x, is skipped, and entries already present are overwritten.
     */
    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path t = dest.resolve(e.getName()).normalize();
                if (!t.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(t); continue; }
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Copies every file entry except the jar manifest and signature files (.SF, .RSA, .DSA)
     * directly under META-INF. Entries resolving outside dest are skipped.
     */
    static void unzipClasses(Path jar, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                Path t = dest.resolve(n).normalize();
                if (!t.startsWith(dest)) continue;
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Reverse order puts children before their parents, so each directory is empty by the time it
     * is deleted.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
