package unnamed

/** The interests as the server lists them: InterestGroup, under the name that TaskCallback uses. */
typealias InterestData = InterestGroup
