/*
 * Keeps named string values in a map, where the numeric helpers read a stored value as a float,
 * add or subtract, and store the result back as text.
 */
package androidsimple.datastructures;

import java.util.HashMap;

public class KeyVal
{
    private HashMap<String, String> values;
    private String name;
    public KeyVal(String name)
    {
        this.name=name;
        this.values=new HashMap<String, String>();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name=name;
    }

    public void addNumeric(String name,float value)
    {
        float v;
        String vS;
        try
        {
            // A missing key gives null, so parseFloat throws NullPointerException; that and
            // non-numeric text both go to the catch, which starts the entry fresh, so adding 1.5
            // to an absent key stores "1.5", while adding 1 to "2.5" stores "3.5".
            vS=this.values.get(name);
            v=Float.parseFloat(vS);
            this.values.put(name,v+value+"");
        }
        catch(NumberFormatException|NullPointerException e)
        {
            this.values.put(name,value+"");
        }
    }
    public void subNumeric(String name,float value)
    {
        float v;
        String vS;
        try
        {
            vS=this.values.get(name);
            v=Float.parseFloat(vS);
            this.values.put(name,v-value+"");
        }
        catch(NumberFormatException|NullPointerException e)
        {
            // The fresh start is the negated amount, so subtracting 3 from an absent key stores
            // "-3.0".
            this.values.put(name,-value+"");
        }
    }

    public void add(String name, String value)
    {
        this.values.put(name, value);
    }
    public void clear()
    {
        this.values.clear();
    }
    public String[] names()
    {
        return this.values.keySet().toArray(new String[0]);
    }
    public String[] values()
    {
        return this.values.values().toArray(new String[0]);
    }
}
