/*
 * Airline check-in autofill. AirLineCheckInManager puts net.minozo.cMC.webPage.metaData in front of
 * this script and EvnelixWebActivity runs both through a "javascript:" URL once the page has loaded.
 * Each empty text field whose name or id hints at one of the metadata values gets that value.
 */
(function () {
    var data = (typeof net !== 'undefined' && net.minozo && net.minozo.cMC && net.minozo.cMC.webPage)
        ? net.minozo.cMC.webPage.metaData : null;
    if (!data) {
        return;
    }
    /* the most specific hints come first; a field takes the first metadata value it matches */
    var hints = [
        ['lastName', ['lastname', 'surname', 'familyname', 'nachname']],
        ['firstName', ['firstname', 'givenname', 'vorname']],
        ['ticketNumber', ['ticketnumber', 'ticketno', 'eticket']],
        ['confirmationNumber', ['confirmation']],
        ['bookingCode', ['bookingcode', 'bookingref', 'bookingreference', 'recordlocator', 'pnr', 'reservation']],
        ['flightNumber', ['flightnumber', 'flightno']],
        ['departureAirportCode', ['departureairport', 'origin']],
        ['departureDate', ['departuredate', 'flightdate']],
        ['airlineCode', ['airlinecode', 'carrier']]
    ];
    var fields = document.getElementsByTagName('input');
    for (var i = 0; i < fields.length; i++) {
        var field = fields[i];
        var type = (field.type || 'text').toLowerCase();
        if ((type !== 'text' && type !== 'search' && type !== 'tel') || field.value) {
            continue;
        }
        var label = ((field.name || '') + ' ' + (field.id || '')).toLowerCase().replace(/[^a-z0-9 ]/g, '');
        for (var h = 0; h < hints.length; h++) {
            var value = data[hints[h][0]];
            var words = hints[h][1];
            var match = false;
            for (var w = 0; w < words.length && !match; w++) {
                match = label.indexOf(words[w]) >= 0;
            }
            if (match) {
                if (value) {
                    field.value = value;
                    var change = document.createEvent('HTMLEvents');
                    change.initEvent('change', true, false);
                    field.dispatchEvent(change);
                }
                break;
            }
        }
    }
})();
