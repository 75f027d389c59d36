// Stand-in for the component framework: what the framework knows of a component; nothing reads it here.
package com.hp.jcore.framework;

public class ComponentInfo {
}
