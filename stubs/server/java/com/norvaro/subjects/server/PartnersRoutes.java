/*
 * Stand-in server routes for the partnership units and success partners lists
 * (PartnershipUnitsController, SuccessPartnersController).
 */
package com.norvaro.subjects.server;

class PartnersRoutes {

    static void register(PortalServer server) {
        server.get("MobileContents/GetPartnershipUnitsList/{pageSize}/{pageNumber}",
                r -> PortalServer.page(PortalServer.where(server.list("partnership_units"), u -> true),
                        r.intPath("pageSize"), r.intPath("pageNumber")));
        server.get("MobileContents/GetSuccessPartnersList/{pageSize}/{pageNumber}",
                r -> PortalServer.page(PortalServer.where(server.list("success_partners"), p -> true),
                        r.intPath("pageSize"), r.intPath("pageNumber")));
    }
}
