// Stand-in for the ArcGIS Knowledge Server data model API: the properties of one type label that a search index holds.
package com.esri.kgs.datamodel.types;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SearchPropertySet {
    private final String namedTypeLabel;
    private final esriGraphNamedObjectType namedObjectType;
    private final Set<String> propertyNames;

    public SearchPropertySet(String namedTypeLabel, esriGraphNamedObjectType namedObjectType, Collection<String> propertyNames) {
        this.namedTypeLabel = namedTypeLabel;
        this.namedObjectType = namedObjectType;
        this.propertyNames = new LinkedHashSet<>(propertyNames);
    }

    public String getNamedTypeLabel() { return namedTypeLabel; }
    public esriGraphNamedObjectType getNamedObjectType() { return namedObjectType; }
    public Set<String> getPropertyNames() { return propertyNames; }
}
