package com.cisco.services.jtprefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.jtapi.JTAPIProperties;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The settings program's OK and Security tab, through JTAPIProperties as the program calls it. */
public class JtprefsSettingsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void okSavesTheTabsToTheSettingsFileAtTheLinuxPath() throws Exception {
        JTAPILocaleProperties text = new JTAPILocaleProperties(temp.getRoot() + File.separator);
        JTAPIProperties p = new JTAPIProperties();
        // the trace boxes are keyed by their labels
        p.setTraceValue(text.getString("KEY_INFORMATIONAL"), true);
        p.setTraceValue(text.getString("KEY_DEBUG"), true);
        p.setDebuggingValue("MISC_DEBUGGING", false);
        p.setServices(new String[] {"127.0.0.1", "cm-one.example.test", "", "", "", "", "", "",
                "", ""});
        p.setTraceFileSize(Integer.parseInt("3", 10) * 1024 * 1024);
        p.setSyslogCollectorUDPPort("5514");
        p.setCtiRequestTimeout(45);
        p.setLanguageTFTPServerIP("127.0.0.1:6969");
        File ini = new File(temp.getRoot(), "jtapi.ini");
        p.save("/" + ini.getAbsolutePath());

        Properties saved = new Properties();
        FileInputStream in = new FileInputStream(ini);
        saved.load(in);
        in.close();
        assertEquals("true", saved.getProperty("INFORMATIONAL"));
        assertEquals("true", saved.getProperty("DEBUG"));
        assertEquals("false", saved.getProperty("MISC_DEBUGGING"));
        assertEquals("127.0.0.1,cm-one.example.test", saved.getProperty("Services"));
        assertEquals("3145728", saved.getProperty("TraceFileSize"));
        assertEquals("5514", saved.getProperty("SyslogCollectorUDPPort"));
        assertEquals("45", saved.getProperty("CtiRequestTimeout"));
        assertEquals("127.0.0.1:6969", saved.getProperty("LanguageTFTPServerIP"));
    }

    @Test
    public void aCertificateEntryIsKeptAndDeletedPerUserAndInstance() throws Exception {
        JTAPIProperties p = new JTAPIProperties();
        String certPath = temp.getRoot() + File.separator;
        p.setSecurityPropertyForInstance("alice", "1", "secret1", "127.0.0.1", "69", "127.0.0.1",
                "3804", certPath, true, "");
        p.setSecurityPropertyForInstance("bob", "2", "secret2", "", "69", "127.0.0.2", "3804",
                certPath, false, "");
        p.deleteSecurityPropertyForInstance("bob", "2", "127.0.0.2", certPath);

        assertTrue(p.getSecurityPropertyForInstance("bob", "2").isEmpty());
        Hashtable alice = p.getSecurityPropertyForInstance("alice", "1");
        assertEquals("secret1", alice.get("AuthCode"));
        assertEquals(Boolean.TRUE, alice.get("securityOption"));
        // the tab shows "Updated" once the certificate store of the entry exists
        assertTrue(new File(alice.get("CertPath") + p.getClientCertStore() + "-alice-1")
                .createNewFile());
    }
}
