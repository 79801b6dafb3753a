// Stand-in for the ArcGIS Knowledge Server driver API: what every request carries: the data model and the service name.
package com.esri.kgs.graph.driver.request;

import com.esri.kgs.datamodel.types.IGraphDataModel;

public class RequestProperties {
    private final IGraphDataModel dataModel;
    private final String serviceName;

    public RequestProperties(IGraphDataModel dataModel, String serviceName) {
        this.dataModel = dataModel;
        this.serviceName = serviceName;
    }

    public IGraphDataModel getDataModel() {
        return dataModel;
    }

    public String getServiceName() {
        return serviceName;
    }
}
