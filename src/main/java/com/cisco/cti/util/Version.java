/*
 * Builds two version strings once, in the static initializer, from fixed constants: the base form
 * major.minor(revision.build)-extended, here 7.1(2.10000)-3, and the full form with the
 * description added, 7.1(2.10000)-3 Release. toString returns the full form and getVersion the
 * base form.
 */
package com.cisco.cti.util;

public class Version {
    private static final int major = 7;
    private static final int minor = 1;
    private static final int revision = 2;
    private static final int build = 10000;
    private static final int extended = 3;
    private static final String description = "Release";
    private static final String fullVersion;
    private static final String baseVersion;

    public final int getMajorVersion() {
        return major;
    }

    public final int getMinorVersion() {
        return minor;
    }

    public final int getRevisionNumber() {
        return revision;
    }

    public final int getBuildNumber() {
        return build;
    }

    public final int getExtendedBuildNumber() {
        return extended;
    }

    public final String getBuildDescription() {
        return description;
    }

    static {
        StringBuffer sb = new StringBuffer();
        sb.append(major);
        sb.append('.');
        sb.append(minor);
        sb.append('(');
        sb.append(revision);
        sb.append('.');
        sb.append(build);
        sb.append(')');
        sb.append('-');
        sb.append(extended);
        // The base form is taken before the suffix is appended to the same buffer.
        baseVersion = sb.toString();
        // The literal is never empty, so the suffix is always added.
        if ((!"Release".equals(""))) {
            sb.append(' ');
            sb.append("Release");
        }
        fullVersion = sb.toString();
    }

    public String toString() {
        return fullVersion;
    }

    public final String getVersionName() {
        return "Acme JTAPI ";
    }

    public final String getVersion() {
        return baseVersion;
    }

    /**
     * With no arguments it prints the full form; otherwise it prints JAR-manifest style title,
     * version and vendor lines, using the first argument as the title.
     */
    public static void main(String[] args) {
        if (args.length == 0) {
            System.out.println(new Version());
        } else {
            System.out
                    .println("Implementation-Title: " + args[0]);
            System.out.println("Implementation-Version: "
                    + new Version().toString());
            System.out.println("Implementation-Vendor: Acme Corporation");
        }
    }
}
