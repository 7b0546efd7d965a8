/*
 * Named group holding two lists, both created empty on construction.
 */
package com.qualevik.quasar;

import java.util.ArrayList;
import java.util.List;

public final class ItemGroup {
    public String name;
    public List items = new ArrayList();
    public List subItems = new ArrayList();
}
