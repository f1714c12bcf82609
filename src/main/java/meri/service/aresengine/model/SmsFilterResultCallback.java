package meri.service.aresengine.model;

/**
 * What a caller of SmsInterceptService.filterData hands over to be told the outcome of filtering
 * one SMS. The filter's result code itself is the return value of filterData.
 */
public interface SmsFilterResultCallback {
}
