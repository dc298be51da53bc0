/*
 * Root configuration node that passes 4 to ConfigNode and creates one ConfigSection.
 */
package unnamed;

public class ConfigRoot extends ConfigNode {
    public ConfigSection config;
    public ConfigRoot(){
        super(4);
        config=new ConfigSection();
    }
}
