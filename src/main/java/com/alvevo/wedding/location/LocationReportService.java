package com.alvevo.wedding.location;

import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.RequestListener;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class LocationReportService {
  public final void reportLoaction(@Nullable String location, @Nullable String province, @Nullable String city,
      @Nullable String district, @Nullable String street, @Nullable Double longitude, @Nullable Double latitude) {

    // Null arguments are left out of params rather than sent as null.
    final Map<String, Object> params = new HashMap<String, Object>();
    if (location != null) {
      params.put("location", location);
    }
    
    if (province != null) {
      params.put("province", province);
    }
    
    if (city != null) {
      params.put("city", city);
    }
    
    if (district != null) {
      params.put("district", district);
    }
    
    if (street != null) {
      params.put("street", street);
    }
  
    if (longitude != null) {
      params.put("longitude", longitude);
    }
  
    if (latitude != null) {
      params.put("latitude", latitude);
    }
  
    LocationReportRequest request = new LocationReportRequest(params);
    // A new engine per call, so nothing is kept between reports.
    IHttpEngine engine = HttpEngineFactory.createOkHttpEngine();
    engine.request(request);
    // The listener is set before start(). The response is ignored, so a failed report goes
    // unnoticed.
    engine.setRequestListener(new RequestListener() {
      @Override
      public final void onResponse(IRequest request, IResponse response) {
        // 上报结果不做处理
      }
      
    });
    engine.start();
  }
}
