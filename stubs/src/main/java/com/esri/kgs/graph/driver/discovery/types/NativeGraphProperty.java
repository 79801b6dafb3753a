// Stand-in for the ArcGIS Knowledge Server driver API: a property that discovery finds on a type.
package com.esri.kgs.graph.driver.discovery.types;

import com.esri.kgs.datamodel.types.GeometryInfo;

import java.util.LinkedHashSet;
import java.util.Set;

public final class NativeGraphProperty {
    private final String name;
    private final boolean nullable;
    private final Set<NativeDataType> dataTypes;
    private final GeometryInfo geomInfo;

    private NativeGraphProperty(Builder builder) {
        this.name = builder.name;
        this.nullable = builder.nullable;
        this.dataTypes = builder.dataTypes;
        this.geomInfo = builder.geomInfo;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getName() { return name; }
    public boolean isNullable() { return nullable; }
    public Set<NativeDataType> getDataTypes() { return dataTypes; }
    public GeometryInfo getGeomInfo() { return geomInfo; }

    public static final class Builder {
        private String name;
        private boolean nullable;
        private final Set<NativeDataType> dataTypes = new LinkedHashSet<>();
        private GeometryInfo geomInfo;

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder isNullable(boolean nullable) {
            this.nullable = nullable;
            return this;
        }

        public Builder addDataType(NativeDataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public Builder withGeomInfo(GeometryInfo geomInfo) {
            this.geomInfo = geomInfo;
            return this;
        }

        public NativeGraphProperty build() {
            return new NativeGraphProperty(this);
        }
    }
}
