/*
 * Wraps a list of ProcessInfo records and serializes it through the JCE stream API under field tag
 * 0. writeTo writes the list. readFrom first builds a shared prototype list holding one
 * ProcessInfo, then passes it to the stream reader as the type template.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class EnvBrief extends JceStruct implements Cloneable
{
    /**
     * Static and shared by all instances, created only on the first readFrom call. It serves as a
     * template for the element type, not as data.
     */
    static ArrayList<ProcessInfo> cache_infos;
    public ArrayList<ProcessInfo> getInfos()
    {
        return this.infos;
    }

    public void setInfos(ArrayList<ProcessInfo> infos)
    {
        this.infos = infos;
    }

    public EnvBrief()
    {
        this.setInfos(this.infos);
    }

    public EnvBrief(ArrayList<ProcessInfo> infos)
    {
        this.setInfos(infos);
    }

    public boolean equals(Object o)
    {
        if (null == o)
        {
            return false;

        }
        EnvBrief t = (EnvBrief) o;
        return JceUtil.equals(this.infos, t.infos);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();

        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Object.clone is shallow, so the copy shares the same infos list with the original.
            o = super.clone();

        }
        catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.infos, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_infos)
        {
            cache_infos = new ArrayList<ProcessInfo>();
            ProcessInfo info = new ProcessInfo();
            cache_infos.add(info);

        }
        // The third argument, true, marks tag 0 as required when reading.
        this.setInfos((ArrayList<ProcessInfo>) _is.read(cache_infos, 0, true));
    }

    public void display(StringBuilder _os, int _level)
    {

    }

    public String className()
    {
        return "";
    }

    public String fullClassName()
    {
        return "";
    }

    public ArrayList<ProcessInfo> infos = null;
}
