package com.cisco.cti.client;

/**
 * The line a consult call was placed from, as the setup-transfer and setup-conference responses
 * name it.
 */
public final class CCNConsultLine
{
    private String consultLineDN;
    private String consultLinePartition;

    /**
     * The pair is kept as the response named it. Since there are no setters, it never changes
     * after construction.
     */
    public CCNConsultLine(String consultLineDN, String consultLinePartition)
    {
        this.consultLineDN = consultLineDN;
        this.consultLinePartition = consultLinePartition;
    }

    public final String getConsultLineDN()
    {
        return consultLineDN;
    }

    public final String getConsultLinePartition()
    {
        return consultLinePartition;
    }
}
