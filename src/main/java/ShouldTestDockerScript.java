/*
 * Gradle project script whose run sets the project's extra property shouldTestDocker to true and
 * returns that value. Its Groovy dynamic calls go through a call-site array built on first use and
 * cached behind a soft reference. The constructor primes that cache, and run indexes into it by
 * the slot numbers that $createCallSiteArray_1 assigns.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.internal.project.ProjectScript;
import org.gradle.internal.UncheckedException;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public class ShouldTestDockerScript extends ProjectScript implements ScriptOrigin {

    private static final String originalClassName = "_BuildScript_";

    private static final String contentHash = "908a35edeea8ae1968d7ce7e09b73df8";

    public static transient boolean __$stMC;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return contentHash;
    }

    public ShouldTestDockerScript() {
        super();
        getCallSiteArray();
    }

    // Sets project.ext.shouldTestDocker = true
    public Object run() {
        CallSite[] $cs = getCallSiteArray();
        boolean value = true;
        try {
            // Reads right to left: slot 1 gets "project" from this script, slot 0 gets "ext" from
            // that result, and the value is then stored under "shouldTestDocker".
            ScriptBytecodeAdapter.setProperty(value, null, $cs[0].callGetProperty($cs[1].callGroovyObjectGetProperty(this)), "shouldTestDocker");
        } catch (Throwable e) {
            // Rethrows any failure unchecked, so run needs no throws clause.
            throw UncheckedException.throwAsUncheckedException(e);
        }
        return value;
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses get a meta class from initMetaClass instead of sharing the cached one for
        // this exact class.
        if (this.getClass() != ShouldTestDockerScript.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;
            // The cache check is not synchronized, so concurrent first calls may each look up the
            // class info.
            if (localClassInfo == null) {
                localClassInfo = $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }
            return localClassInfo.getMetaClass();
        }
    }

    private static ClassInfo $staticClassInfo;

    /**
     * The soft reference lets the collector reclaim the array under memory pressure.
     */
    private static SoftReference<CallSiteArray> $callSiteArray;

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "ext";
        names[1] = "project";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ShouldTestDockerScript.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array = null;
        if ($callSiteArray != null) {
            array = $callSiteArray.get();
        }
        // Null on the first call or after the soft reference was cleared, so the array is rebuilt
        // then.
        if (array == null) {
            array = $instrumentedCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }

    private static CallSiteArray $instrumentedCallSiteArray() {
        CallSiteArray array = $createCallSiteArray();
        // The array is passed to Instrumented before it is cached and returned.
        Instrumented.groovyCallSites(array);
        return array;
    }
}
