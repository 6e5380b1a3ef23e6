// Rewrites AARs built against the old support library (SmartRefreshLayout 2.x) to AndroidX, with Google's
// jetifier-processor (served). Usage: java -cp <jetifier class path> build/Jetify.java in1.aar out1.aar [in2 out2 ...]
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        // A set, so an input and output pair given twice is transformed only once.
        Set<FileMapping> files = new HashSet<>();
        // Arguments are read as input and output pairs; the loop condition drops a trailing
        // unpaired argument, so three arguments make one mapping and none make none.
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        // Uses the jetifier's bundled default mapping configuration; the boolean flags are passed
        // by position to the processor factory.
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        // Rewrites every pair in one run; the value this call returns is not read.
        processor.transform2(files, true, false);
    }
}
