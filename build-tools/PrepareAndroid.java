/*
 * Unpacks AARs for a plain Maven build, runs aapt once, and writes the Robolectric properties
 * file. main walks the runtime AARs first, and unpack appends each AAR's resource folder to the
 * shared aapt command and its package name to the shared packages list. Both lists must be
 * complete before aapt starts. Test-only AARs are then unpacked for their classes alone. After
 * aapt succeeds, main writes the properties file that points at aapt's output.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by the pom in generate-sources. Maven puts no AAR on a class path, so this unpacks
 * each AAR's classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes),
 * keeps the AARs' res/ folders, links the app's resources with theirs through one aapt run into
 * target/resources.ap_ and the R sources, and writes the test_config.properties Robolectric reads.
 * Arguments: the AAR class path of the runtime scope, that of the test scope, the project folder.
 */
public class PrepareAndroid {

    /**
     * Captures the value of the manifest's package attribute; unpack uses only the first match.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches a self-closing <id name="…"/> element, allowing spaces before the slash, and
     * captures the name.
     */
    private static final Pattern BARE_ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");

    /**
     * Needs three arguments, or indexing args throws ArrayIndexOutOfBoundsException. A failed aapt
     * run ends the build with an exception that names the full command.
     */
    public static void main(String[] args) throws Exception {
        Set<String> mainAars = split(args[0]);
        Set<String> testAars = split(args[1]);
        Path base = Paths.get(args[2]).toAbsolutePath();
        Path target = base.resolve("target");
        // -M names the app manifest and -I links against the framework resources at a fixed system
        // path. The app's own res is the first -S, ahead of every AAR res folder that unpack
        // appends. -f overwrites earlier outputs, and -m writes R sources into package folders
        // under -J.
        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        // Only runtime AARs get a res folder, the command and the packages list, so only they add
        // resources and R classes.
        for (String aar : mainAars) {
            unpack(Paths.get(aar), target.resolve("classes"), target.resolve("aar"), command, packages);
        }
        for (String aar : testAars) {
            // An AAR on both class paths is skipped here because its classes already went to
            // target/classes.
            if (!mainAars.contains(aar)) {
                // With resDir null, keep stays null inside unpack, so the null command and
                // packages are never touched.
                unpack(Paths.get(aar), target.resolve("test-classes"), null, null, null);
            }
        }
        // Assets are optional; -A is added only when the folder exists.
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            command.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString()));
        }
        if (!packages.isEmpty()) {
            // Example: packages [a.b, c.d] become --extra-packages a.b:c.d, so aapt writes an R
            // class for each library package besides the app's.
            command.addAll(Arrays.asList("--extra-packages", String.join(":", packages)));
        }
        Path apk = target.resolve("resources.ap_");
        Path rDir = target.resolve("generated-sources/r");
        // Created up front so the folder given to -J exists.
        Files.createDirectories(rDir);
        command.addAll(Arrays.asList("-J", rDir.toString(), "-F", apk.toString()));
        // inheritIO sends aapt's messages to this build's console, and waitFor blocks until aapt
        // exits.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        }
        // Placed under target/test-classes so the file sits on the test class path at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_resource_apk=" + apk,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_custom_package=com.ixlavan.kangxi"), StandardCharsets.UTF_8);
    }

    /**
     * Keeps only the .aar entries of a class path, dropping duplicates but keeping their order.
     * Example with ':' as separator: "x.aar:y.jar:x.aar" gives [x.aar], and an empty string gives
     * an empty set.
     */
    private static Set<String> split(String classPath) {
        return Arrays.stream(classPath.split(java.io.File.pathSeparator))
                .filter(s -> s.endsWith(".aar")).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /** Unpacks one AAR; with resDir set, also keeps its res/ and adds it to the aapt command. */
    private static void unpack(Path aar, Path classes, Path resDir, List<String> command,
                               List<String> packages) throws IOException {
        // Example: lib-1.0.aar gives the folder name lib-1.0 under resDir.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path keep = resDir == null ? null : resDir.resolve(name);
        String manifest = null;
        boolean hasRes = false;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            // Entries come in archive order, so the manifest may arrive before or after the res
            // files; that is why the package is matched only after the loop.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String path = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                // The nested jar is read straight from the current entry of the open AAR stream.
                if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                    unjar(zip, classes);
                } else if (path.equals("AndroidManifest.xml")) {
                    manifest = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                } else if (keep != null && path.startsWith("res/")) {
                    Path out = keep.resolve(path);
                    Files.createDirectories(out.getParent());
                    byte[] bytes = zip.readAllBytes();
                    // Only XML under folders starting res/values gets the rewrite. Example: <id
                    // name="foo" /> becomes <item type="id" name="foo"/>, and other elements are
                    // left untouched.
                    if (path.startsWith("res/values") && path.endsWith(".xml")) {
                        String xml = new String(bytes, StandardCharsets.UTF_8);
                        bytes = BARE_ID.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>")
                                .getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(out, bytes);
                    // Set only here, so an AAR with no res/ files never adds a -S. It is also true
                    // only when keep, and so the command, is non-null.
                    hasRes = true;
                }
            }
        }
        // Both conditions are needed. An AAR with res files but no manifest, or no package
        // attribute, keeps its files on disk but is left out of aapt.
        if (hasRes && manifest != null) {
            Matcher m = PACKAGE.matcher(manifest);
            if (m.find()) {
                command.addAll(Arrays.asList("-S", keep.resolve("res").toString()));
                packages.add(m.group(1));
            }
        }
    }

    /**
     * Copies every file of one jar into classes, skipping META-INF and module-info.class. A file
     * already there is overwritten, so when two jars hold the same class, the one unpacked last
     * wins.
     */
    private static void unjar(InputStream jarBytes, Path classes) throws IOException {
        // Left unclosed because closing a ZipInputStream closes the stream beneath it, which is
        // the AAR stream the caller is still reading.
        ZipInputStream jar = new ZipInputStream(jarBytes);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String path = e.getName();
            if (e.isDirectory() || path.startsWith("META-INF/") || path.endsWith("module-info.class")) {
                continue;
            }
            Path out = classes.resolve(path);
            Files.createDirectories(out.getParent());
            try (OutputStream os = Files.newOutputStream(out)) {
                jar.transferTo(os);
            }
        }
    }
}
