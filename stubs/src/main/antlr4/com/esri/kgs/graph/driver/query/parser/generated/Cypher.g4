// Stand-in for the ArcGIS Knowledge Server's openCypher grammar: a small read-only part of openCypher
// (MATCH, OPTIONAL MATCH, WHERE, UNWIND, WITH, RETURN, ORDER BY, SKIP, LIMIT and expressions).
// White space stays in the tree (SP), so that getText() gives the query back.
grammar Cypher;

options { caseInsensitive = true; }

oC_Cypher : SP? oC_Query ( SP? ';' )? SP? EOF ;

oC_Query : oC_Clause ( SP? oC_Clause )* ;

oC_Clause : oC_Match | oC_Unwind | oC_With | oC_Return ;

oC_Match : ( OPTIONAL SP )? MATCH SP? oC_Pattern ( SP? oC_Where )? ;

oC_Unwind : UNWIND SP? oC_Expression SP? AS SP? oC_Variable ;

oC_With : WITH oC_ProjectionBody ( SP? oC_Where )? ;

oC_Return : RETURN oC_ProjectionBody ;

oC_ProjectionBody : ( SP? DISTINCT )? SP? oC_ProjectionItems ( SP? oC_Order )? ( SP? oC_Skip )? ( SP? oC_Limit )? ;

oC_ProjectionItems : ( '*' | oC_ProjectionItem ) ( SP? ',' SP? oC_ProjectionItem )* ;

oC_ProjectionItem : oC_Expression ( SP? AS SP? oC_Variable )? ;

oC_Order : ORDER SP? BY SP? oC_SortItem ( SP? ',' SP? oC_SortItem )* ;

oC_SortItem : oC_Expression ( SP? ( ASCENDING | ASC | DESCENDING | DESC ) )? ;

oC_Skip : SKIP_ SP? oC_Expression ;

oC_Limit : LIMIT SP? oC_Expression ;

oC_Where : WHERE SP? oC_Expression ;

oC_Pattern : oC_PatternPart ( SP? ',' SP? oC_PatternPart )* ;

oC_PatternPart : ( oC_Variable SP? '=' SP? )? oC_PatternElement ;

oC_PatternElement : oC_NodePattern ( SP? oC_RelationshipPattern SP? oC_NodePattern )* | '(' oC_PatternElement ')' ;

oC_NodePattern : '(' SP? ( oC_Variable SP? )? ( oC_NodeLabels SP? )? ( oC_Properties SP? )? ')' ;

oC_RelationshipPattern : '<'? SP? '-' SP? oC_RelationshipDetail? SP? '-' SP? '>'? ;

oC_RelationshipDetail : '[' SP? ( oC_Variable SP? )? ( oC_RelationshipTypes SP? )? ( oC_RangeLiteral SP? )? ( oC_Properties SP? )? ']' ;

oC_RelationshipTypes : ':' SP? oC_SchemaName ( SP? '|' ':'? SP? oC_SchemaName )* ;

oC_NodeLabels : oC_NodeLabel ( SP? oC_NodeLabel )* ;

oC_NodeLabel : ':' SP? oC_SchemaName ;

oC_RangeLiteral : '*' SP? ( INTEGER SP? )? ( '..' SP? INTEGER? )? ;

oC_Properties : oC_MapLiteral | oC_Parameter ;

oC_Expression
    : oC_Expression SP? '.' SP? oC_SchemaName
    | oC_Expression SP? '[' SP? oC_Expression? SP? ( '..' SP? oC_Expression? SP? )? ']'
    | oC_Expression SP? oC_NodeLabels
    | ( '+' | '-' ) SP? oC_Expression
    | oC_Expression SP? '^' SP? oC_Expression
    | oC_Expression SP? ( '*' | '/' | '%' ) SP? oC_Expression
    | oC_Expression SP? ( '+' | '-' ) SP? oC_Expression
    | oC_Expression SP? ( '=~' | IN | STARTS SP WITH | ENDS SP WITH | CONTAINS ) SP? oC_Expression
    | oC_Expression SP IS SP ( NOT SP )? NULL
    | oC_Expression SP? ( '=' | '<>' | '<' | '>' | '<=' | '>=' ) SP? oC_Expression
    | NOT SP? oC_Expression
    | oC_Expression SP? ( AND | XOR | OR ) SP? oC_Expression
    | oC_Atom
    ;

oC_Atom : oC_Literal | oC_Parameter | oC_ParenthesizedExpression | oC_FunctionInvocation | oC_Variable ;

oC_Literal : NULL | TRUE | FALSE | INTEGER | DOUBLE | STRING | oC_ListLiteral | oC_MapLiteral ;

oC_ListLiteral : '[' SP? ( oC_Expression SP? ( ',' SP? oC_Expression SP? )* )? ']' ;

oC_MapLiteral : '{' SP? ( oC_MapEntry SP? ( ',' SP? oC_MapEntry SP? )* )? '}' ;

oC_MapEntry : oC_SchemaName SP? ':' SP? oC_Expression ;

oC_Parameter : '$' ( oC_SymbolicName | INTEGER ) ;

oC_ParenthesizedExpression : '(' SP? oC_Expression SP? ')' ;

oC_FunctionInvocation : oC_FunctionName SP? '(' SP? ( DISTINCT SP? )? ( '*' SP? | oC_Expression SP? ( ',' SP? oC_Expression SP? )* )? ')' ;

oC_FunctionName : ( oC_SymbolicName '.' )* oC_SymbolicName ;

oC_Variable : oC_SymbolicName ;

oC_SchemaName : oC_SymbolicName | oC_ReservedWord ;

oC_SymbolicName : IDENTIFIER | ESCAPED_IDENTIFIER ;

oC_ReservedWord : MATCH | OPTIONAL | UNWIND | WITH | RETURN | AS | DISTINCT | ORDER | BY | SKIP_ | LIMIT | ASCENDING | ASC
    | DESCENDING | DESC | WHERE | AND | XOR | OR | NOT | IN | STARTS | ENDS | CONTAINS | IS | NULL | TRUE | FALSE ;

MATCH : 'MATCH' ;
OPTIONAL : 'OPTIONAL' ;
UNWIND : 'UNWIND' ;
WITH : 'WITH' ;
RETURN : 'RETURN' ;
AS : 'AS' ;
DISTINCT : 'DISTINCT' ;
ORDER : 'ORDER' ;
BY : 'BY' ;
SKIP_ : 'SKIP' ;
LIMIT : 'LIMIT' ;
ASCENDING : 'ASCENDING' ;
ASC : 'ASC' ;
DESCENDING : 'DESCENDING' ;
DESC : 'DESC' ;
WHERE : 'WHERE' ;
AND : 'AND' ;
XOR : 'XOR' ;
OR : 'OR' ;
NOT : 'NOT' ;
IN : 'IN' ;
STARTS : 'STARTS' ;
ENDS : 'ENDS' ;
CONTAINS : 'CONTAINS' ;
IS : 'IS' ;
NULL : 'NULL' ;
TRUE : 'TRUE' ;
FALSE : 'FALSE' ;

INTEGER : [0-9]+ ;
DOUBLE : [0-9]* '.' [0-9]+ ( 'E' '-'? [0-9]+ )? | [0-9]+ 'E' '-'? [0-9]+ ;
STRING : '"' ( ~["\\] | '\\' . )* '"' | '\'' ( ~['\\] | '\\' . )* '\'' ;
IDENTIFIER : [\p{L}_] [\p{L}\p{N}_]* ;
ESCAPED_IDENTIFIER : '`' ~'`'* '`' ;
SP : ( [ \t\r\n] | '//' ~[\r\n]* | '/*' .*? '*/' )+ ;
