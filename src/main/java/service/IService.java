package service;

/**
 * A service called with its parameters in a ParamStruct and answering with a ReturnStruct.
 */
public interface IService {

    /**
     * What data holds in both structs is up to each service.
     */
    ReturnStruct callService(ParamStruct param);
}
