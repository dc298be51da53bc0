/*
 * Reads PageName by reflection on every call, without caching, and falls back to the simple class
 * name.
 */
package unnamed;

/**
 * The name a page class is reported under: its @PageName when it has one, else its simple name.
 */
public class ClassNameResolver {

    public String resolve(Class<?> pageClass) {
        PageName name = pageClass.getAnnotation(PageName.class);
        return name != null ? name.value() : pageClass.getSimpleName();
    }
}
