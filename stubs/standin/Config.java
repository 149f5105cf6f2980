// Stand-in for the telephony server (none can be had here): its users, devices and lines, read from
// a plain properties file (see standin.properties beside this file for the keys).
package standin;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Users, devices and lines of the stand-in. Keys:
 * <pre>
 * user.&lt;login&gt;.password=...            user.&lt;login&gt;.devices=NAME,NAME
 * user.&lt;login&gt;.monitorParkDNs=true     park.dns=DN,DN
 * device.&lt;name&gt;.type=&lt;DEVICETYPE int&gt;   (default 7, a phone; 72 CTI port, 73 route point)
 * device.&lt;name&gt;.lines=DN,DN
 * device.&lt;name&gt;.acquirable=true        (a user who does not control it may acquire it)
 * line.&lt;dn&gt;.label=...  line.&lt;dn&gt;.partition=...  line.&lt;dn&gt;.intercom=true  line.&lt;dn&gt;.intercomTarget=DN
 * line.&lt;dn&gt;.recordType=&lt;int&gt;          (2: the application starts and stops recording; default 0, none)
 * </pre>
 * A directory number listed on several devices is a shared line: each device has its own line,
 * and calls to the number reach the first device's; device names are matched ignoring case.
 */
final class Config {

    static final int PHONE = 7;
    static final int CTI_PORT = 72;
    static final int ROUTE_POINT = 73;

    static final class User {
        String login;
        String password;
        boolean monitorParkDNs;
        final List<Device> devices = new ArrayList<Device>();
    }

    static final class Device {
        String name;
        int type;
        int id;
        boolean acquirable;
        final List<Line> lines = new ArrayList<Line>();

        boolean allowsRegistration() {
            return type == CTI_PORT || type == ROUTE_POINT;
        }

        String typeName() {
            return type == CTI_PORT ? "CTI Port" : type == ROUTE_POINT ? "CTI Route Point" : "Phone";
        }
    }

    static final class Line {
        String dn;
        String label;
        String partition;
        boolean intercom;
        String intercomTarget;
        int recordType;
        int id;
        int instance;
        /** null for a park number */
        Device device;
    }

    final Map<String, User> users = new HashMap<String, User>();
    final Map<String, Device> devices = new HashMap<String, Device>();
    final List<Line> lines = new ArrayList<Line>();
    final List<Line> parkDNs = new ArrayList<Line>();

    Config(Properties p) {
        TreeSet<String> deviceNames = new TreeSet<String>();
        TreeSet<String> logins = new TreeSet<String>();
        for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            int dot = key.lastIndexOf('.');
            if (key.startsWith("device.") && dot > 7)
                deviceNames.add(key.substring(7, dot));
            else if (key.startsWith("user.") && dot > 5)
                logins.add(key.substring(5, dot));
        }
        for (String login : logins)
            for (String name : list(p.getProperty("user." + login + ".devices")))
                deviceNames.add(name);

        for (String name : deviceNames) {
            if (device(name) != null)
                continue;
            Device d = new Device();
            d.name = name;
            d.type = Integer.parseInt(p.getProperty("device." + name + ".type", "" + PHONE).trim());
            d.id = devices.size() + 1;
            d.acquirable = Boolean.valueOf(p.getProperty("device." + name + ".acquirable", "false").trim());
            devices.put(name.toUpperCase(), d);
            for (String dn : list(p.getProperty("device." + name + ".lines"))) {
                Line l = line(p, dn);
                l.device = d;
                l.instance = d.lines.size() + 1;
                d.lines.add(l);
                lines.add(l);
            }
        }
        for (String dn : list(p.getProperty("park.dns")))
            parkDNs.add(line(p, dn));

        for (String login : logins) {
            User u = new User();
            u.login = login;
            u.password = p.getProperty("user." + login + ".password", "");
            u.monitorParkDNs = Boolean.valueOf(p.getProperty("user." + login + ".monitorParkDNs", "false").trim());
            for (String name : list(p.getProperty("user." + login + ".devices")))
                u.devices.add(device(name));
            users.put(login, u);
        }
    }

    private Line line(Properties p, String dn) {
        Line l = new Line();
        l.dn = dn;
        l.label = p.getProperty("line." + dn + ".label", dn);
        l.partition = p.getProperty("line." + dn + ".partition", "").trim();
        l.intercom = Boolean.valueOf(p.getProperty("line." + dn + ".intercom", "false").trim());
        l.intercomTarget = p.getProperty("line." + dn + ".intercomTarget", "").trim();
        l.recordType = Integer.parseInt(p.getProperty("line." + dn + ".recordType", "0").trim());
        l.id = lines.size() + parkDNs.size() + 1;
        return l;
    }

    private static List<String> list(String value) {
        List<String> items = new ArrayList<String>();
        if (value != null)
            for (String item : value.split(","))
                if (item.trim().length() > 0)
                    items.add(item.trim());
        return items;
    }

    User user(String login) {
        return login == null ? null : users.get(login);
    }

    Device device(String name) {
        return name == null ? null : devices.get(name.toUpperCase());
    }

    /** Whether some device may be acquired by users who do not control it. */
    boolean anyAcquirable() {
        for (Device d : devices.values())
            if (d.acquirable)
                return true;
        return false;
    }

    /** The line with this number; a non-empty partition must match as well. */
    Line line(String dn, String partition) {
        return find(lines, dn, partition);
    }

    /** The line with this number on the device, or null. */
    Line line(String dn, String partition, Device d) {
        return d == null ? null : find(d.lines, dn, partition);
    }

    /** The park number with this number; a non-empty partition must match as well. */
    Line parkDN(String dn, String partition) {
        return find(parkDNs, dn, partition);
    }

    private static Line find(List<Line> in, String dn, String partition) {
        for (Line l : in)
            if (l.dn.equals(dn) && (partition == null || partition.length() == 0 || partition.equals(l.partition)))
                return l;
        return null;
    }

    /** Whether some line's number starts with these digits, so that more may follow. */
    boolean isPrefix(String digits) {
        for (Line l : lines)
            if (l.dn.startsWith(digits))
                return true;
        return false;
    }
}
