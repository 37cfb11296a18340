/*
 * Static helpers for loading XML text: one reads a file into a single string, the other parses
 * such a string into a Notification through the JiBX binding found for that class.
 */
package net.evnelix.pns.pushmessages;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

public class Util {
    public static String readFile(String filename){
        StringBuilder rawXML = new StringBuilder(4096);
        String line;
        BufferedReader input = null;
        try {
            input = new BufferedReader(new FileReader(filename));
            while((line=input.readLine())!=null){
                // readLine drops line terminators, so lines are joined with no separator: "<a>"
                // and "</a>" on two lines become "<a></a>".
                rawXML.append(line);
            }
        } catch (Exception e){
            // Failures are only printed; the caller gets whatever was read before the failure,
            // which may be an empty string.
            e.printStackTrace();
        } finally{
            if (input != null) {
                try{
                    input.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return rawXML.toString();
    }
    
    public static Notification unmarshalPushNotification(String strNotManager)
            throws JiBXException {
        IBindingFactory bfact = BindingDirectory.getFactory(Notification.class);
        Notification result;
        IUnmarshallingContext uctx = bfact.createUnmarshallingContext();
        // Malformed XML, or XML that does not match the binding, reaches the caller as a
        // JiBXException.
        result = (Notification)uctx.unmarshalDocument(new StringReader(strNotManager));
        return result;
    }
}
