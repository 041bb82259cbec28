package obvatia.util;

import java.util.ResourceBundle;

/**
 * The program's labels, read from a properties file of the given name.
 */
public class ABSResourceBundle {
    private ResourceBundle bundle;

    private ABSResourceBundle(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public static ABSResourceBundle getBundle(String name) {
        return new ABSResourceBundle(ResourceBundle.getBundle(name));
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
